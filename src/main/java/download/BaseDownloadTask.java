/*
 * Runs one download as a Runnable and publishes its outcome through a SettableFuture, which also
 * backs each of the task's future views. Subclasses supply doExecute and notifyPartStart, and are
 * expected to call checkState while they work. That way, pause, stop and done requests set on the
 * volatile flags end the work by throwing a ControlException. run() holds the task's lock, resets
 * the flags, switches the thread priority for the duration and maps each exception to an outcome
 * the executor reads, such as yielded for a paused task. Builder gathers the required URI and file
 * plus the key, queue priority and thread priority.
 */
package download;

import android.os.Process;
import app.core.Logger;
import java.io.File;
import java.net.URI;
import java.util.Objects;
import java.util.concurrent.Future;
import futures.AbstractTask;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;

public abstract class BaseDownloadTask extends AbstractTask<File> implements Runnable {

    /**
     * Shared base taken once when the class loads; subtracting it from createdNanos gives each
     * task a small, non-negative age for getPriorityKey.
     */
    public static final long startNanos = System.nanoTime();

    public final long createdNanos = System.nanoTime();
    public final File downloadTarget;
    public final SettableFuture<File> future = SettableFuture.create();
    /**
     * Grouping key compared by identity in TaskQueue; it is never null, because Builder maps null
     * to NULL_KEY.
     */
    public final Object key;
    /**
     * Held for the whole of run(), so one task instance never runs on two threads at once.
     */
    public final Object lock = new Object();
    public final TaskPriority priority;
    public final URI downloadUri;
    /**
     * Android thread priority that the worker thread switches to while this task runs.
     */
    public int threadPriority;
    public volatile double progress;
    public volatile boolean paused;
    /**
     * Set by run() when a pause ended the work; TaskExecutor.afterExecute puts the task back in
     * the queue while this is true.
     */
    public volatile boolean yielded;
    public volatile boolean stopped;

    public BaseDownloadTask(BaseDownloadTask.Builder builder) {
        key = Builder.getKey(builder);
        downloadUri = Builder.getDownloadUri(builder);
        downloadTarget = Builder.getDownloadTarget(builder);
        priority = Builder.getPriority(builder);
        threadPriority = Builder.getThreadPriority(builder);
    }

    @Override
    public Object delegate() {
        return future;
    }

    @Override
    public final Future delegateFuture() {
        return future;
    }

    @Override
    public final ListenableFuture<File> delegateResult() {
        return future;
    }

    public abstract int getType();

    public final void setProgress(double progress) {
        this.progress = progress;
    }

    public abstract void doExecute(URI downloadUrl, File targetFile);

    public abstract void notifyPartStart();

    // Aborts the running task with the control exception matching its current state.
    public final void checkState() {
        // A task that is both paused and stopped ends as stopped, so it is not re-queued to run
        // again.
        if (paused && !stopped) {
            throw new TaskPausedException();
        }
        if (stopped) {
            throw new TaskStoppedException();
        }
        if (isDone()) {
            throw new TaskDoneException();
        }
    }

    public final double getProgress() {
        return progress;
    }

    // Smaller values are served first; within one priority, older tasks come first.
    public final long getPriorityKey() {
        // Example: with a threshold of 1000, a task created 5,000 ns after startNanos gets key
        // 6000 and sorts before a same-threshold task created later.
        return priority.threshold + (createdNanos - startNanos);
    }

    public final void pause() {
        paused = true;
    }

    public final boolean isYielded() {
        return yielded;
    }

    public final Object getKey() {
        return key;
    }

    public final void stop() {
        stopped = true;
    }

    public static final class TaskDoneException extends ControlException {
    }

    public static final class TaskFinishedException extends ControlException {
    }

    public static final class TaskStoppedException extends ControlException {
    }

    public static final class TaskPausedException extends ControlException {
    }

    public abstract static class ControlException extends RuntimeException {
    }

    @Override
    public final synchronized void run() {
        synchronized (lock) {
            // A task whose future is already complete does nothing here, so a re-queued but
            // finished task is not downloaded twice.
            if (isDone()) {
                return;
            }
            int originalPriority = Process.getThreadPriority(Process.myTid());
            // The priority is only switched when it differs, and the finally block restores the
            // original so the pooled thread does not keep this task's priority.
            if (originalPriority != threadPriority) {
                Logger.debug("Task", "Change thread priority to " + threadPriority);
                Process.setThreadPriority(threadPriority);
            }
            System.nanoTime();
            // Clearing the flags lets a yielded task run again when it comes off the queue; a
            // pause or stop set before this point is therefore discarded.
            paused = false;
            yielded = false;
            stopped = false;
            try {
                notifyPartStart();
                doExecute(downloadUri, downloadTarget);
                future.set(downloadTarget);
            } catch (TaskDoneException e2) {
                Logger.debug("Task", "Task already done. key=" + key);
            } catch (TaskPausedException e2) {
                Logger.debug("Task", "Task paused. key=" + key);
                // afterExecute reads this flag to put the task back in the priority queue; the
                // future stays pending.
                yielded = true;
            } catch (TaskStoppedException e2) {
                // A stopped task leaves its future unset and is not re-queued.
                Logger.debug("Task", "Task stopped. key=" + key);
            } catch (TaskFinishedException e2) {
                Logger.debug("Task", "Task finished. key=" + key);
                // Ending early through TaskFinishedException counts as success, just like a normal
                // return from doExecute.
                future.set(downloadTarget);
            } catch (Throwable e2) {
                Logger.error("Task", "Task failed. key=" + key + ", downloadUri=" + downloadUri, e2);
                // Any other failure, including an Error, completes the future exceptionally and is
                // not rethrown to the executor.
                future.setException(e2);
            } finally {
                if (originalPriority != threadPriority) {
                    Logger.debug("Task", "Revert thread priority to " + originalPriority);
                    Process.setThreadPriority(originalPriority);
                }
            }
        }
    }

    public static final class Builder {

        /**
         * Sentinel for keyless tasks: every task built without a key shares it, so they group
         * together under identity comparison.
         */
        public static final Object NULL_KEY = new Object();

        public static Object getKey(BaseDownloadTask.Builder builder) {
            return builder.key;
        }

        public static URI getDownloadUri(BaseDownloadTask.Builder builder) {
            return builder.downloadUri;
        }

        public static File getDownloadTarget(BaseDownloadTask.Builder builder) {
            return builder.downloadTarget;
        }

        public static TaskPriority getPriority(BaseDownloadTask.Builder builder) {
            return builder.priority;
        }

        public static int getThreadPriority(BaseDownloadTask.Builder builder) {
            return builder.threadPriority;
        }

        public final File downloadTarget;
        public final URI downloadUri;
        public TaskPriority priority = TaskPriority.FOREGROUND;
        public Object key = NULL_KEY;
        public int threadPriority = Process.THREAD_PRIORITY_DEFAULT;

        public Builder(URI downloadUrl, File downloadTarget) {
            // Both are required; a null fails here with NullPointerException rather than later
            // inside run().
            Objects.requireNonNull(downloadUrl, "downloadUri == null");
            this.downloadUri = downloadUrl;
            Objects.requireNonNull(downloadTarget, "downloadTarget == null");
            this.downloadTarget = downloadTarget;
        }

        public final BaseDownloadTask.Builder setKey(Object key) {
            // A null key is replaced with the sentinel, because TaskExecutor.takeByKey and
            // TaskQueue.setCurrentKey reject null keys.
            this.key = key == null ? NULL_KEY : key;
            return this;
        }

        public final BaseDownloadTask.Builder setPriority(TaskPriority priority) {
            Objects.requireNonNull(priority, "priority == null");
            this.priority = priority;
            return this;
        }

        public final BaseDownloadTask.Builder setThreadPriority(int priority) {
            threadPriority = priority;
            return this;
        }
    }
}
