/*
 * Fixed-size thread pool that feeds on a TaskQueue and tracks its running tasks, so the queue can
 * pause, stop or regroup them by key. The beforeExecute and afterExecute hooks update that
 * tracking set while holding the queue's monitor, the same lock TaskQueue's synchronized methods
 * use. afterExecute also returns yielded tasks to the priority queue. Tasks must be
 * BaseDownloadTask instances handed to execute().
 */
package download;

import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskExecutor extends ThreadPoolExecutor {

    /**
     * Compares tasks by reference rather than equals, so each running instance is tracked
     * separately.
     */
    public final Set<Runnable> activeTasks = Collections.newSetFromMap(new IdentityHashMap<Runnable, Boolean>());
    public final TaskQueue taskQueue;

    public TaskExecutor(int corePoolSize, TaskQueue taskQueue, ThreadFactory threadFactory) {
        // Core and maximum sizes are equal, so the pool holds exactly corePoolSize threads.
        super(corePoolSize, corePoolSize, 0L, TimeUnit.MILLISECONDS, taskQueue, threadFactory);
        this.taskQueue = taskQueue;
    }

    public static TaskExecutor create(int max, ThreadFactory factory) {
        // The queue's capacity equals the thread count, which also bounds how many current-key
        // tasks the FIFO tier can hold.
        return new TaskExecutor(max, new TaskQueue(max), factory);
    }

    public final TaskQueue getTaskQueue() {
        return taskQueue;
    }

    @Override
    public final void afterExecute(Runnable r, Throwable t) {
        super.afterExecute(r, t);
        synchronized (taskQueue) {
            // Removing the task before any re-queue keeps it out of both the active set and the
            // queue at the same moment.
            activeTasks.remove(r);
            BaseDownloadTask task = (BaseDownloadTask) r;
            // A task paused in favour of another key goes back to the queue.
            if (task.isYielded()) {
                taskQueue.enqueuePriority(task);
            }
        }
    }

    @Override
    public final void beforeExecute(Thread t, Runnable r) {
        synchronized (taskQueue) {
            activeTasks.add(r);
        }
        super.beforeExecute(t, r);
    }

    public final void updateKey(Object key) {
        synchronized (taskQueue) {
            // Re-applies the key only if it is already current; this moves newly queued tasks of
            // that key to the front and pauses other running tasks again.
            taskQueue.refreshIfCurrent(key, activeTasks);
        }
    }

    public final void executeAll(Collection<Runnable> tasks) {
        // Holding the queue's monitor keeps the whole batch from interleaving with key changes or
        // removals; execute() re-enters the same monitor when it offers to the queue.
        synchronized (taskQueue) {
            for (Runnable task : tasks) {
                execute(task);
            }
        }
    }

    public final Collection<Runnable> takeByKey(Object key) {
        synchronized (taskQueue) {
            Objects.requireNonNull(key, "key == null");
            // Returns the queued tasks of the key together with its running tasks that are not yet
            // done; those running tasks have been told to stop.
            return taskQueue.removeByKey(key, activeTasks);
        }
    }

    @Override
    public final BlockingQueue getQueue() {
        return taskQueue;
    }

    @Override
    public final <T> RunnableFuture<T> newTaskFor(Runnable runnable, T value) {
        // The queue and hooks cast every Runnable to BaseDownloadTask, so wrapped tasks from submit()
        // are rejected; use execute().
        throw new UnsupportedOperationException();
    }

    @Override
    public final <T> RunnableFuture<T> newTaskFor(Callable<T> callable) {
        throw new UnsupportedOperationException();
    }
}
