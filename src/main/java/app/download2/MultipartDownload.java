/*
 * Runs one multipart file download as a NetworkTask. The constructor builds a request on the
 * shared DownloadManager, tagged with this task's future. download starts the request on the first
 * run, or restores its detached parts on a later run. It then polls progress every 100 ms, reports
 * it to the progress listeners, and checks for pause or cancel between polls. A pause detaches the
 * pending parts for the next run, a cancel cancels the running download, and lifecycle events go
 * to a DownloadListener.
 */
package app.download2;

import app.core.Exceptions;
import app.download2.NetworkTaskManager.Priority;
import download.DownloadRequest;
import download.MultiPartTaskManager;
import download.TaskPriority;
import futures.FutureUtils;
import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class MultipartDownload extends NetworkTask<File> {

    /**
     * Built once in the constructor and reused across pause and resume.
     */
    public final MultiPartTaskManager scheduledTask;
    public final DownloadListener listener;
    public final File file;
    public final List<ProgressListener> listeners = new ArrayList<>();
    public final DownloadKey key;
    /**
     * Runnables detached on pause, restored on the next run.
     */
    public volatile Collection<Runnable> pendingRunnables;
    /**
     * Stays null until the first run starts the request; a non-null value tells download that this
     * is a resumed run.
     */
    public volatile com.google.common.util.concurrent.ListenableFuture<?> downloadFuture;
    /**
     * Volatile because download writes it on the worker thread while getProgress may read it from
     * other threads.
     */
    public volatile double progress;

    public MultipartDownload(final Builder builder) {
        super(Builder.getPriority(builder));

        this.file = Builder.getFile(builder);
        this.key = Builder.getKey(builder);
        // The tag is this task's own future, the same object later passed to detachTasks on pause,
        // so only this download's runnables are detached.
        final DownloadRequest req = DownloadExecutors
                .newTaskBuilder()
                .setTag(getFuture())
                .setPriority(TaskPriority.BACKGROUND)
                .setDestination(Builder.getUri(builder), Builder.getFile(builder));

        // Integer.MAX_VALUE is the Builder default, meaning no limit was set; in that case the
        // request keeps its own thread count.
        if (Builder.getMaxParallelism(builder) != Integer.MAX_VALUE) {
            req.setThreadCount(Builder.getMaxParallelism(builder));
        }
        // CompletionCallback is attached to this future and the future is handed to the request,
        // so the callback runs when the request completes it.
        com.google.common.util.concurrent.SettableFuture<Void> partStartListener = com.google.common.util.concurrent.SettableFuture.create();
        FutureUtils.attachCallback(partStartListener, new CompletionCallback(this));
        req.setPartStartListener(partStartListener);

        scheduledTask = req.build();
        this.listener = Builder.getListener(builder);
        // Called at construction time, before the task is queued or run.
        listener.onStart();
    }

    public static DownloadListener getListener(final MultipartDownload download) {
        return download.listener;
    }

    @Override
    public final File call() {
        return download();
    }

    /**
     * Guarded by this object's monitor, which copyListeners also uses.
     */
    public final void addListener(final ProgressListener listener) {
        synchronized (this) {
            listeners.add(listener);
        }
    }

    public final double getProgress() {
        return progress;
    }

    public final File download() {
        try {
            checkInterrupt();
            // The first run starts the request; a run after a pause puts back the runnables
            // detached at that pause.
            if (downloadFuture == null) {
                downloadFuture = scheduledTask.start();
            } else {
                DownloadExecutors.restoreTasks(pendingRunnables);
            }

            // Read once before the loop, so an already finished download skips polling.
            progress = scheduledTask.getProgress();
            while (progress != 1.0) {
                progress = pollProgress();

                // 僅在 future 尚未取消或完成時向外部回報進度。
                final double curProgress = progress;
                if (!getFuture().isCancelled() && !getFuture().isDone()) {
                    // A copy is iterated, so callbacks run without holding the monitor and
                    // listeners added meanwhile don't disturb the loop.
                    for (final ProgressListener progressListener : copyListeners()) {
                        progressListener.onProgress(curProgress);
                    }
                }
                // Pause and cancel are noticed only here, between polls, so each takes up to one
                // poll round to take effect.
                checkInterrupt();
            }
            downloadFuture.get(); // Propagate exceptions
            listener.onComplete();
        } catch (final PauseException e) {
            // A pause is reported to the listener as onCancel, the same as a cancel.
            listener.onCancel();
            // Detaches this download's queued parts by their tag and keeps them for the next run.
            pendingRunnables = DownloadExecutors.detachTasks(getFuture());
            throw Exceptions.propagate(e);
        } catch (final CancelException e) {
            listener.onCancel();
            // downloadFuture is null when the cancel is seen before the request started.
            if (downloadFuture != null) {
                downloadFuture.cancel(true);
            }
            throw Exceptions.propagate(e);
        } catch (final ExecutionException e) {
            // Reports the underlying failure rather than the ExecutionException wrapper when there
            // is one.
            final Throwable cause = e.getCause();
            listener.onError(cause != null ? cause : e);
            throw Exceptions.propagate(cause != null ? cause : e);
        } catch (final Throwable t) {
            listener.onError(t);
            throw Exceptions.propagate(t);
        }

        return file;
    }

    /**
     * Returns 1 as soon as downloadFuture completes normally. After a 100 ms timeout it returns
     * the task's current progress, such as 0.42 partway through. A failed download raises its
     * cause instead of returning a value.
     */
    public final double pollProgress() {
        try {
            downloadFuture.get(100, TimeUnit.MILLISECONDS);
            return 1;
        } catch (final TimeoutException e) {
            return scheduledTask.getProgress();
        } catch (final ExecutionException e) {
            final Throwable cause = e.getCause();
            throw Exceptions.propagate(cause != null ? cause : e);
        } catch (final Throwable t) {
            throw Exceptions.propagate(t);
        }
    }

    /**
     * The snapshot is taken under the monitor, so callers can iterate it without locking.
     */
    public final List<ProgressListener> copyListeners() {
        synchronized (this) {
            return new ArrayList<>(listeners);
        }
    }

    /**
     * Collects the required URI and file plus an optional key, priority, listener and parallelism;
     * options left unset keep the defaults below.
     */
    public static final class Builder {
        public final URI uri;
        public final File file;
        public int maxParallelism = Integer.MAX_VALUE;
        public Priority priority = Priority.NORMAL;
        public DownloadKey key = DownloadKeys.DEFAULT_KEY;
        public DownloadListener listener = DownloadListener.NO_OP;

        public Builder(final URI uri, final File file) {
            this.uri = Objects.requireNonNull(uri, "uri can't be null");
            this.file = Objects.requireNonNull(file, "file can't be null");
        }

        public static Priority getPriority(final Builder builder) {
            return builder.priority;
        }

        public static File getFile(final Builder builder) {
            return builder.file;
        }

        public static DownloadKey getKey(final Builder builder) {
            return builder.key;
        }

        public static DownloadListener getListener(final Builder builder) {
            return builder.listener;
        }

        public static URI getUri(final Builder builder) {
            return builder.uri;
        }

        public static int getMaxParallelism(final Builder builder) {
            return builder.maxParallelism;
        }

        public final MultipartDownload build() {
            return new MultipartDownload(this);
        }

        public final Builder setKey(final DownloadKey key) {
            this.key = Objects.requireNonNull(key, "key can't be null");
            return this;
        }

        public final Builder setListener(final DownloadListener listener) {
            this.listener = listener;
            return this;
        }

        public final Builder setPriority(final Priority priority) {
            this.priority = Objects.requireNonNull(priority, "priority can't be null");
            return this;
        }

        /**
         * Any value other than Integer.MAX_VALUE is passed to the request as its thread count.
         */
        public final Builder setMaxParallelism(final int maxParallelism) {
            this.maxParallelism = maxParallelism;
            return this;
        }
    }

    /**
     * The abstract equals forces each key type to define its own equality.
     */
    public static abstract class DownloadKey {
        @Override
        public abstract boolean equals(Object obj);
    }
}
