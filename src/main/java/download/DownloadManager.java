package download;

import java.util.Collection;
import java.util.concurrent.ThreadFactory;

/**
 * The pool that runs multi-part downloads, and the requests that go to it.
 */
public final class DownloadManager {

    public final TaskExecutor executor;

    public DownloadManager(int maxThreads, ThreadFactory threadFactory) {
        this.executor = TaskExecutor.create(maxThreads, threadFactory);
    }

    public DownloadRequest newRequest() {
        return new DownloadRequest(executor);
    }

    /** Takes the queued tasks of one download out of the pool. */
    public Collection<Runnable> detachTasks(Object tag) {
        return executor.takeByKey(tag);
    }

    public void restoreTasks(Collection<Runnable> runnables) {
        executor.executeAll(runnables);
    }
}
