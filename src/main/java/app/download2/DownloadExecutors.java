/*
 * Static entry points to one shared DownloadManager: they create requests and detach or restore
 * queued runnables by tag. This is how a paused multipart download releases its pending parts and
 * later puts them back.
 */
package app.download2;

import app.thread.NamedThreadFactory;
import download.DownloadManager;
import download.DownloadRequest;
import java.util.Collection;

public abstract class DownloadExecutors {

    public static DownloadRequest newTaskBuilder() {
        return ExecutorHolder.EXECUTOR.newRequest();
    }

    public static Collection<Runnable> detachTasks(final Object tag) {
        return ExecutorHolder.EXECUTOR.detachTasks(tag);
    }

    public static void restoreTasks(final Collection<Runnable> runnables) {
        ExecutorHolder.EXECUTOR.restoreTasks(runnables);
    }

    /**
     * The JVM initializes ExecutorHolder only when EXECUTOR is first read, so the manager is built
     * on first use.
     */
    public abstract static class ExecutorHolder {
        public static final DownloadManager EXECUTOR =
                new DownloadManager(8, NamedThreadFactory.fixedNamed("MultipartDownloader"));
    }

}
