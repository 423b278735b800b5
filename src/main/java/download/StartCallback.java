/*
 * Logs how start() ended: a warning with the cause on failure, or the elapsed time on success.
 */
package download;

import app.core.Logger;
import app.callbacks.BaseCallback;
import java.util.concurrent.TimeUnit;

public final class StartCallback extends BaseCallback {
    public StartCallback(MultiPartTaskManager manager, long startNanos) {
        this.owner = manager;
        this.startNanos = startNanos;
    }

    @Override
    public final void onFailure(Throwable throwable) {
        Logger.warn("MultiPartTaskManager", "[start#" + MultiPartTaskManager.getTaskId(this.owner) + "] failed downloadUri=" + MultiPartTaskManager.getDownloadUri(this.owner),
                 throwable);
    }

    @Override
    public final void onSuccess(Object result) {
        // Nanoseconds since start() are converted to whole milliseconds and truncated, so
        // 1,500,700,000 ns gives 1500 ms.
        long elapsedMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - this.startNanos);
        Logger.info("MultiPartTaskManager", "[start#" + MultiPartTaskManager.getTaskId(this.owner) + "] end elapsedMs=" + elapsedMs + ", downloadUri=" + MultiPartTaskManager
                .getDownloadUri(this.owner));
    }
    public MultiPartTaskManager owner;
    public long startNanos;
}
