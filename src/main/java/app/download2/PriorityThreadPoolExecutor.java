/*
 * A thread pool that accepts only NetworkTask instances and keeps a running priority shared with
 * its task queue. Each submitted task is recorded in runningTasks. A task ranked above the current
 * running priority raises it and asks lower-ranked recorded tasks to pause. When a task finishes,
 * the priority is recomputed from the tasks still recorded, and a task that stopped for a pause is
 * resumed and put back on the queue. One lock guards runningTasks and the priority in execute and
 * afterExecute.
 */
package app.download2;

import app.core.Logger;
import app.download2.NetworkTaskManager.Priority;
import com.renvivel.perfectlib.internal.DebugFlags;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

public final class PriorityThreadPoolExecutor extends ThreadPoolExecutor {

    /**
     * The same object as the pool's work queue, kept with its concrete type so enqueue and
     * setRunningPriority can be called on it.
     */
    public final TaskPriorityBlockingQueue taskQueue;
    public final ReentrantLock lock = new ReentrantLock();
    /**
     * Submitted tasks not yet finished; a suspended task stays here while it waits to be requeued.
     */
    public final Set<Runnable> runningTasks = new HashSet<>();
    public Priority runningPriority = Priority.LOW;

    public PriorityThreadPoolExecutor(
            int corePoolSize,
            int maximumPoolSize,
            long keepAliveTime,
            TimeUnit unit,
            TaskPriorityBlockingQueue workQueue,
            ThreadFactory threadFactory) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
        this.taskQueue = workQueue;
        // Aligns the queue with the initial LOW priority so the queue and the executor start in
        // agreement.
        taskQueue.setRunningPriority(runningPriority);
    }

    public static PriorityThreadPoolExecutor create(
            int corePoolSize,
            int maximumPoolSize,
            long keepAliveTime,
            TimeUnit unit,
            ThreadFactory threadFactory) {

        TaskPriorityBlockingQueue workQueue = new TaskPriorityBlockingQueue();
        return new PriorityThreadPoolExecutor(
                corePoolSize,
                maximumPoolSize,
                keepAliveTime,
                unit,
                workQueue,
                threadFactory);
    }

    @Override
    public final void afterExecute(
            final Runnable r,
            final Throwable t) {
        StringComparator.compare(
                "NetworkTaskExecutor",
                "[afterExecute] start. runningTasks.size()=" + runningTasks.size()
                        + ", taskQueue.size()=" + taskQueue.size());
        super.afterExecute(r, t);

        lock.lock();
        try {
            // The cast holds because execute rejects anything that is not a NetworkTask.
            NetworkTask<?> networkTask = (NetworkTask<?>) r;
            // A suspended task stays recorded because it is requeued below.
            if (!networkTask.isSuspended()) {
                StringComparator.compare(
                        "NetworkTaskExecutor",
                        "[afterExecute] remove from runningTasks");
                runningTasks.remove(r);
            }

            // 重新選擇 priority
            StringComparator.compare(
                    "NetworkTaskExecutor",
                    "[afterExecute] checking priority. runningTasks.size()=" + runningTasks.size());
            // If any remaining task sits at the running priority, the priority is kept; otherwise
            // the highest priority among them wins, starting from LOW. Example: running NORMAL
            // with only LOW tasks left gives LOW; one remaining NORMAL task changes nothing; no
            // tasks left gives LOW.
            Priority nextPriority = Priority.LOW;
            boolean resetPriority = true;
            for (Runnable runningTask : runningTasks) {
                NetworkTask<?> runningNetworkTask = (NetworkTask<?>) runningTask;
                if (runningNetworkTask.getPriority() == runningPriority) {
                    StringComparator.compare(
                            "NetworkTaskExecutor",
                            "[afterExecute] has same priority task");
                    resetPriority = false;
                } else {
                    StringComparator.compare(
                            "NetworkTaskExecutor",
                            "[afterExecute] higher priority found");
                    // A candidate ranked below the best so far is skipped; an equal or higher one
                    // replaces it.
                    if (nextPriority.compareTo(runningNetworkTask.getPriority()) > 0) {
                        continue;
                    }

                    nextPriority = runningNetworkTask.getPriority();
                }
            }
            StringComparator.compare(
                    "NetworkTaskExecutor",
                    "[afterExecute] resetPriority=" + resetPriority
                            + ", nextPriority=" + nextPriority
                            + ", runningPriority=" + runningPriority);

            if (resetPriority && nextPriority != runningPriority) {
                StringComparator.compare(
                        "NetworkTaskExecutor",
                        "[afterExecute] update priority to " + nextPriority);
                setRunningPriority(nextPriority);
            }

            // 重新放入 queue 準備 resume
            if (networkTask.isSuspended()) {
                StringComparator.compare(
                        "NetworkTaskExecutor",
                        "[afterExecute] networkTask resume start");
                // Clearing the pause flags first matters, otherwise the requeued task would pause
                // again at its first check.
                networkTask.resume();
                if (!taskQueue.enqueue(networkTask)) {
                    StringComparator.compare(
                            "NetworkTaskExecutor",
                            "[afterExecute] networkTask offer failed");
                    // Failing the task's future keeps its waiters from staying pending forever.
                    networkTask.fail(new RejectedExecutionException("offer task queue failed"));
                }
                StringComparator.compare(
                        "NetworkTaskExecutor",
                        "[afterExecute] networkTask resume end");
            }
        } finally {
            lock.unlock();
        }
        StringComparator.compare(
                "NetworkTaskExecutor",
                "[afterExecute] end. runningTasks.size()=" + runningTasks.size()
                        + ", taskQueue.size()=" + taskQueue.size());
    }

    public final void setRunningPriority(Priority priority) {
        StringComparator.compare(
                "NetworkTaskExecutor",
                "[setRunningPriority] start. priority=" + priority);
        taskQueue.setRunningPriority(priority);
        StringComparator.compare(
                "NetworkTaskExecutor",
                "[setRunningPriority] priority of queue updated");
        runningPriority = priority;
        StringComparator.compare(
                "NetworkTaskExecutor",
                "[setRunningPriority] end");
    }

    /**
     * Asks each recorded task ranked below the running priority to pause; the pause takes effect
     * at that task's next checkInterrupt. A task still waiting in the queue stops at run's first
     * check and is then requeued by afterExecute. It is called only from execute, with the lock
     * held.
     */
    public final void pauseRunningTasks() {
        StringComparator.compare(
                "NetworkTaskExecutor",
                "[pauseRunningTasks] start");
        for (Runnable runningTask : runningTasks) {
            NetworkTask<?> runningNetworkTask = (NetworkTask<?>) runningTask;
            if (runningNetworkTask.getPriority().compareTo(runningPriority) < 0) {
                runningNetworkTask.pause();
            }
        }
        StringComparator.compare(
                "NetworkTaskExecutor",
                "[pauseRunningTasks] end");
    }

    @Override
    public final void execute(Runnable r) {
        StringComparator.compare(
                "NetworkTaskExecutor",
                "[execute] start. r=" + r
                        + ", runningTasks.size()=" + runningTasks.size()
                        + ", taskQueue.size()=" + taskQueue.size());
        // Other runnables are rejected because afterExecute and the priority scan cast every task
        // to NetworkTask.
        if (!(r instanceof NetworkTask)) {
            throw new IllegalArgumentException("Runnable must be NetworkTask instance");
        }

        lock.lock();
        try {
            NetworkTask<?> networkTask = (NetworkTask<?>) r;
            StringComparator.compare(
                    "NetworkTaskExecutor",
                    "[execute] add to runningTasks");
            // The task is recorded before submission so that afterExecute, which may run on a
            // worker soon afterwards, finds it.
            runningTasks.add(networkTask);
            StringComparator.compare(
                    "NetworkTaskExecutor",
                    "[execute] check priority. runningPriority=" + runningPriority
                            + ", task.getPriority()=" + networkTask.getPriority());
            // Example: while running at LOW, a NORMAL task arrives, so the priority rises to
            // NORMAL and recorded LOW tasks are asked to pause. The new task isn't paused because
            // it equals the new priority.
            if (runningPriority.compareTo(networkTask.getPriority()) < 0) {
                StringComparator.compare(
                        "NetworkTaskExecutor",
                        "[execute] need to promote priority");
                setRunningPriority(networkTask.getPriority());
                pauseRunningTasks();
            }

            StringComparator.compare(
                    "NetworkTaskExecutor",
                    "[execute] super.execute()");
            super.execute(networkTask);
        } finally {
            lock.unlock();
        }
        StringComparator.compare(
                "NetworkTaskExecutor",
                "[execute] end. r=" + r
                        + ", runningTasks.size()=" + runningTasks.size()
                        + ", taskQueue.size()=" + taskQueue.size());
    }

    /**
     * Despite its name it only logs: with the requestScheduling debug flag on it returns
     * Logger.debug's result, otherwise 0.
     */
    public abstract static class StringComparator {
        public static int compare(final String tag, final String msg) {
            if (DebugFlags.INSTANCE.requestScheduling) {
                return Logger.debug(tag, msg);
            }

            return 0;
        }
    }

}
