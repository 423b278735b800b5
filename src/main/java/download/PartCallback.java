/*
 * Logs the end of one part task, success or failure, with the manager's id, the part index and the
 * download URI, and changes no state. The index is only a label: the single-part and unknown-size
 * paths pass 1, and the split path passes 0-based indexes.
 */
package download;

import app.core.Logger;
import app.callbacks.BaseCallback;

public final class PartCallback extends BaseCallback {
    public PartCallback(MultiPartTaskManager manager, int partIndex) {
        this.owner = manager;
        this.partIndex = partIndex;
    }

    @Override
    public final void onFailure(Throwable throwable) {
        Logger.warn("MultiPartTaskManager", "[part#" + MultiPartTaskManager.getTaskId(this.owner) + "] part=" + this.partIndex + " failed, downloadUri=" + MultiPartTaskManager.getDownloadUri(this.owner), throwable);
    }

    @Override
    public final void onSuccess(Object result) {
        Logger.info("MultiPartTaskManager", "[part#" + MultiPartTaskManager.getTaskId(this.owner) + "] part=" + this.partIndex + " end, downloadUri=" + MultiPartTaskManager.getDownloadUri(this.owner));
    }
    public MultiPartTaskManager owner;
    public int partIndex;
}
