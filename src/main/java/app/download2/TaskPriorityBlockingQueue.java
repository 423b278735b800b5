/*
 * A BlockingQueue of Runnables for executor use that splits NetworkTasks into per-priority
 * sub-queues and hands out only those of one selected priority. Inserts route each element by its
 * getPriority. Retrieval through peek, poll, take, element and remove() reads only the running
 * priority's sub-queue, where TaskPriorityComparator orders tasks by start time. Bulk and
 * inspection operations (size, contains, drainTo, toArray, clear, isEmpty, retainAll) span all
 * sub-queues. The single ReentrantLock guards every operation, runningPriority and runningQueue,
 * and the available condition on which blocked takers wait.
 */
package app.download2;

import androidx.annotation.NonNull;
import com.renvivel.perfectlib.internal.DebugFlags;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;
import com.google.common.collect.Lists;
import app.core.Logger;

/**
 * Keeps one {@link PriorityBlockingQueue} per priority. Polling and taking only serve the queue
 * of the current running priority; changing that priority wakes up waiting consumers.
 */
public final class TaskPriorityBlockingQueue
        implements
            BlockingQueue<Runnable> {

    /**
     * Starts at LOW, so until setRunningPriority is called only LOW tasks are handed out and tasks
     * of other priorities stay queued.
     */
    public NetworkTaskManager.Priority runningPriority = NetworkTaskManager.Priority.LOW;

    /**
     * Filled in the constructor with one sub-queue per Priority constant, so queueFor finds a
     * queue for any Priority value.
     */
    public final Map<NetworkTaskManager.Priority, BlockingQueue<Runnable>> queues = new HashMap<>();

    /**
     * Cached sub-queue of runningPriority; setRunningPriority updates both together under the
     * lock, so pollRunning and removeRunning read the same queue that the other retrieval methods
     * look up.
     */
    public BlockingQueue<Runnable> runningQueue;

    public final ReentrantLock lock;
    /**
     * Signalled when a task of the running priority arrives or when the running priority changes.
     */
    public final Condition available;

    public TaskPriorityBlockingQueue() {
        for (NetworkTaskManager.Priority priority : NetworkTaskManager.Priority.values()) {
            // 11 is only the initial capacity; PriorityBlockingQueue grows without bound, so
            // offers to these sub-queues are not refused for lack of space. All sub-queues share
            // one comparator ordering by start time.
            queues.put(priority, new PriorityBlockingQueue<Runnable>(11, new TaskPriorityComparator(this)));
        }
        lock = new ReentrantLock();
        available = lock.newCondition();
        // Assigned after the map is filled, because queueFor reads from it.
        runningQueue = queueFor(runningPriority);
    }

    @Override
    public final boolean add(@NonNull Runnable runnable) {
        TaskPriorityLog.log("TaskPriorityBlockingQueue", "[add]");
        // Returns enqueue's result instead of throwing when full; because the sub-queues are
        // unbounded, an accepted NetworkTask yields true.
        return enqueue(runnable);
    }

    @Override
    public final boolean addAll(@NonNull Collection<? extends Runnable> valueCollection) {
        TaskPriorityLog.log("TaskPriorityBlockingQueue", "[addAll] start");
        final ReentrantLock lock = this.lock;
        // The lock is held across the whole loop, so other threads see either none or all of the
        // batch; enqueue takes the same reentrant lock again without blocking.
        lock.lock();
        boolean ret = false;
        try {
            for (Runnable r : valueCollection) {
                // True if any element was added; an empty collection gives false.
                ret |= enqueue(r);
            }
        } finally {
            lock.unlock();
        }
        TaskPriorityLog.log("TaskPriorityBlockingQueue", "[addAll] end");
        return ret;
    }

    @Override
    public final void clear() {
        TaskPriorityLog.log("TaskPriorityBlockingQueue", "[clear] start");
        final ReentrantLock lock = this.lock;
        lock.lock();
        try {
            for (NetworkTaskManager.Priority key : NetworkTaskManager.Priority.values()) {
                // Empties every sub-queue but leaves runningPriority and runningQueue as they are.
                queueFor(key).clear();
            }
        } finally {
            lock.unlock();
        }
        TaskPriorityLog.log("TaskPriorityBlockingQueue", "[clear] end");
    }

    @Override
    public final boolean contains(Object o) {
        TaskPriorityLog.log("TaskPriorityBlockingQueue", "[contains] start. o=" + o);
        final ReentrantLock lock = this.lock;
        lock.lock();
        try {
            for (NetworkTaskManager.Priority key : NetworkTaskManager.Priority.values()) {
                // Searches every sub-queue, not only the running one; e.g. a HIGH task queued
                // while LOW is running still yields true.
                if (queueFor(key).contains(o)) {
                    return true;
                }
            }
            return false;
        } finally {
            lock.unlock();
            TaskPriorityLog.log("TaskPriorityBlockingQueue", "[contains] end");
        }
    }

    @Override
    public final boolean containsAll(@NonNull Collection<?> valueCollection) {
        TaskPriorityLog.log("TaskPriorityBlockingQueue", "[containsAll] start. c=" + valueCollection);
        final ReentrantLock lock = this.lock;
        lock.lock();
        try {
            for (Object value : valueCollection) {
                // contains takes the reentrant lock again, which succeeds because this thread
                // already holds it; an empty collection gives true.
                if (!contains(value)) {
                    return false;
                }
            }
            return true;
        } finally {
            lock.unlock();
            TaskPriorityLog.log("TaskPriorityBlockingQueue", "[containsAll] end");
        }
    }

    @Override
    public final int drainTo(@NonNull Collection<? super Runnable> c) {
        TaskPriorityLog.log("TaskPriorityBlockingQueue", "[drainTo] c=" + c);
        // Delegates with Integer.MAX_VALUE, i.e. drains everything from all sub-queues.
        return drainTo(c, Integer.MAX_VALUE);
    }

    @Override
    public final int drainTo(@NonNull Collection<? super Runnable> c, int maxElements) {
        TaskPriorityLog.log("TaskPriorityBlockingQueue", "[drainTo] strat. c=" + c + ", maxElements=" + maxElements);
        final ReentrantLock lock = this.lock;
        lock.lock();
        try {
            int drained = 0;
            for (NetworkTaskManager.Priority key : NetworkTaskManager.Priority.values()) {
                // Sub-queues are drained in Priority.values() order, each with the budget left
                // over; e.g. maxElements 5 with 3 taken from the first leaves at most 2 for the
                // next. Once the budget is used up, later calls get 0 and move nothing.
                drained += queueFor(key).drainTo(c, maxElements - drained);
            }
            return drained;
        } finally {
            lock.unlock();
            TaskPriorityLog.log("TaskPriorityBlockingQueue", "[drainTo] end");
        }
    }

    @Override
    public final Runnable element() {
        // Throws NoSuchElementException when the running sub-queue is empty, even if other
        // priorities hold tasks.
        return elementRunning();
    }

    @Override
    public final Runnable remove() {
        // Removes the head of the running sub-queue; throws NoSuchElementException when that
        // sub-queue is empty.
        return removeRunning();
    }

    @Override
    public final boolean remove(Object o) {
        TaskPriorityLog.log("TaskPriorityBlockingQueue", "[remove] start. o=" + o);
        final ReentrantLock lock = this.lock;
        lock.lock();
        try {
            // Objects that are not NetworkTasks, null included, give false without any search.
            if (!(o instanceof NetworkTask)) {
                return false;
            }
            // Searches only the sub-queue for the task's getPriority, which is the same routing
            // that enqueue uses when inserting.
            return queueFor(((NetworkTask) o).getPriority()).remove(o);
        } finally {
            lock.unlock();
            TaskPriorityLog.log("TaskPriorityBlockingQueue", "[remove] end");
        }
    }

    @Override
    public final boolean removeAll(@NonNull Collection<?> valueCollection) {
        TaskPriorityLog.log("TaskPriorityBlockingQueue", "[removeAll] start. c=" + valueCollection);
        final ReentrantLock lock = this.lock;
        lock.lock();
        try {
            boolean result = false;
            for (Object value : valueCollection) {
                // True if at least one element was removed; the nested remove takes the held
                // reentrant lock again.
                result |= remove(value);
            }
            return result;
        } finally {
            lock.unlock();
            TaskPriorityLog.log("TaskPriorityBlockingQueue", "[removeAll] end");
        }
    }

    @Override
    public final boolean retainAll(@NonNull Collection<?> valueCollection) {
        TaskPriorityLog.log("TaskPriorityBlockingQueue", "[retainAll] start. c=" + valueCollection);
        final ReentrantLock lock = this.lock;
        lock.lock();
        try {
            boolean result = false;
            for (NetworkTaskManager.Priority key : NetworkTaskManager.Priority.values()) {
                // Applies retainAll to every sub-queue; true if any of them changed.
                result |= queueFor(key).retainAll(valueCollection);
            }
            return result;
        } finally {
            lock.unlock();
            TaskPriorityLog.log("TaskPriorityBlockingQueue", "[retainAll] end");
        }
    }

    @Override
    public final int size() {
        TaskPriorityLog.log("TaskPriorityBlockingQueue", "[size] start");
        final ReentrantLock lock = this.lock;
        int size = 0;
        lock.lock();
        try {
            for (NetworkTaskManager.Priority key : NetworkTaskManager.Priority.values()) {
                // Counts all sub-queues, so size can be positive while poll returns null because
                // the running priority's sub-queue is empty.
                size += queueFor(key).size();
            }
            TaskPriorityLog.log("TaskPriorityBlockingQueue", "[size] size=" + size);
        } finally {
            lock.unlock();
            TaskPriorityLog.log("TaskPriorityBlockingQueue", "[size] end");
        }
        return size;
    }

    @Override
    public final Runnable take() throws InterruptedException {
        // Blocks until the running priority's sub-queue yields a task; tasks of other priorities
        // never satisfy it.
        return takeRunning();
    }

    @NonNull
    @Override
    public final Object[] toArray() {
        TaskPriorityLog.log("TaskPriorityBlockingQueue", "[toArray] start");
        final ReentrantLock lock = this.lock;
        lock.lock();
        try {
            Collection<Object> list = new ArrayList<>();
            for (NetworkTaskManager.Priority key : NetworkTaskManager.Priority.values()) {
                // Concatenates sub-queues in Priority.values() order; within one sub-queue
                // PriorityBlockingQueue.toArray gives no particular order.
                list.addAll(Lists.newArrayList(queueFor(key).toArray()));
            }
            return list.toArray(new Object[0]);
        } finally {
            lock.unlock();
            TaskPriorityLog.log("TaskPriorityBlockingQueue", "[toArray] end");
        }
    }

    @NonNull
    @Override
    public final <T> T[] toArray(@NonNull T[] valueArray) {
        TaskPriorityLog.log("TaskPriorityBlockingQueue", "[toArray(T[])] start");
        final ReentrantLock lock = this.lock;
        lock.lock();
        try {
            Collection<Object> list = new ArrayList<>();
            for (NetworkTaskManager.Priority key : NetworkTaskManager.Priority.values()) {
                list.addAll(Lists.newArrayList(queueFor(key).toArray()));
            }
            // List.toArray fills valueArray when it is large enough and otherwise allocates a new
            // array of the same component type.
            return list.toArray(valueArray);
        } finally {
            lock.unlock();
            TaskPriorityLog.log("TaskPriorityBlockingQueue", "[toArray(T[])] end");
        }
    }

    @NonNull
    @Override
    public final Iterator<Runnable> iterator() {
        TaskPriorityLog.log("TaskPriorityBlockingQueue", "[iterator] start");
        final ReentrantLock lock = this.lock;
        lock.lock();
        try {
            // The iterator walks a snapshot copy, so later changes to the queue are not reflected
            // and removing through the iterator only changes the copy.
            Object[] valueArray = toArray();
            Collection<Runnable> collection = new ArrayList<>();
            for (Object value : valueArray) {
                collection.add((Runnable) value);
            }
            return collection.iterator();
        } finally {
            lock.unlock();
            TaskPriorityLog.log("TaskPriorityBlockingQueue", "[iterator] end");
        }
    }

    @Override
    public final boolean offer(Runnable r) {
        return enqueue(r);
    }

    @Override
    public final boolean offer(Runnable value, long timeout, TimeUnit unit) throws InterruptedException {
        // The timeout is passed to the sub-queue's timed offer.
        return enqueueWithTimeout(value, timeout, unit);
    }

    @Override
    public final Runnable peek() {
        // Looks only at the running sub-queue; returns null when that sub-queue is empty.
        return peekRunning();
    }

    @Override
    public final Runnable poll() {
        // Non-blocking; returns null when the running sub-queue is empty, regardless of other
        // priorities.
        return pollRunning();
    }

    @Override
    public final Runnable poll(long timeout, TimeUnit unit) throws InterruptedException {
        return pollRunningTimeout(timeout, unit);
    }

    @Override
    public final void put(@NonNull Runnable valueElement) {
        TaskPriorityLog.log("TaskPriorityBlockingQueue", "[put]");
        enqueue(valueElement);
    }

    @Override
    public final int remainingCapacity() {
        TaskPriorityLog.log("TaskPriorityBlockingQueue", "[remainingCapacity] start");
        final ReentrantLock lock = this.lock;
        lock.lock();
        try {
            // Reports only the running sub-queue; an unbounded PriorityBlockingQueue reports
            // Integer.MAX_VALUE.
            return queueFor(runningPriority).remainingCapacity();
        } finally {
            lock.unlock();
            TaskPriorityLog.log("TaskPriorityBlockingQueue", "[remainingCapacity] end");
        }
    }

    public final BlockingQueue<Runnable> queueFor(NetworkTaskManager.Priority priority) {
        // Plain map lookup with no lock of its own; callers in this class hold the lock when they
        // use it.
        return queues.get(priority);
    }

    public final Runnable peekRunning() {
        TaskPriorityLog.log("TaskPriorityBlockingQueue", "[peek] start");
        final ReentrantLock lock = this.lock;
        lock.lock();
        try {
            return queueFor(runningPriority).peek();
        } finally {
            lock.unlock();
            TaskPriorityLog.log("TaskPriorityBlockingQueue", "[peek] end");
        }
    }

    public final Runnable pollRunning() {
        TaskPriorityLog.log("TaskPriorityBlockingQueue", "[poll] start");
        final ReentrantLock lock = this.lock;
        lock.lock();
        try {
            // Uses the cached runningQueue, which setRunningPriority keeps equal to
            // queueFor(runningPriority).
            return runningQueue.poll();
        } finally {
            lock.unlock();
            TaskPriorityLog.log("TaskPriorityBlockingQueue", "[poll] end");
        }
    }

    public final Runnable elementRunning() {
        TaskPriorityLog.log("TaskPriorityBlockingQueue", "[element] start");
        final ReentrantLock lock = this.lock;
        lock.lock();
        try {
            return queueFor(runningPriority).element();
        } finally {
            lock.unlock();
            TaskPriorityLog.log("TaskPriorityBlockingQueue", "[element] end");
        }
    }

    public final Runnable removeRunning() {
        TaskPriorityLog.log("TaskPriorityBlockingQueue", "[remove] start");
        final ReentrantLock lock = this.lock;
        lock.lock();
        try {
            return runningQueue.remove();
        } finally {
            lock.unlock();
            TaskPriorityLog.log("TaskPriorityBlockingQueue", "[remove] end");
        }
    }

    public final Runnable takeRunning() throws InterruptedException {
        TaskPriorityLog.log("TaskPriorityBlockingQueue", "[take] start");
        final ReentrantLock lock = this.lock;
        // Acquiring the lock interruptibly lets an interrupted caller leave with
        // InterruptedException before it waits at all.
        lock.lockInterruptibly();
        Runnable result;
        try {
            // The check repeats after every wakeup, because the wakeup may come from a priority
            // switch, a spurious return or another taker that got the task first. Re-reading
            // runningPriority each time means a waiter moves to the new sub-queue after
            // setRunningPriority.
            while ((result = queueFor(runningPriority).poll()) == null) {
                TaskPriorityLog.log("TaskPriorityBlockingQueue", "[take] await");
                // await releases the lock while waiting and takes it back before returning or
                // throwing InterruptedException, so the finally unlock stays correct.
                available.await();
            }
        } finally {
            lock.unlock();
        }
        TaskPriorityLog.log("TaskPriorityBlockingQueue", "[take] end. result=" + result);
        return result;
    }

    public final Runnable pollRunningTimeout(long timeout, TimeUnit unit) throws InterruptedException {
        TaskPriorityLog.log("TaskPriorityBlockingQueue", "[poll] start. timeout=" + timeout + ", unit=" + unit);
        // The timeout is converted once and then shrinks with each wait; e.g. 100 ms with an empty
        // wakeup after 30 ms leaves about 70 ms for the next wait.
        long nanosTimeout = unit.toNanos(timeout);
        final ReentrantLock lock = this.lock;
        lock.lockInterruptibly();
        Runnable result;
        try {
            while ((result = queueFor(runningPriority).poll()) == null) {
                // A zero or negative remaining time stops waiting, and the method returns null; a
                // zero timeout makes exactly one poll attempt.
                if (nanosTimeout <= 0) {
                    break;
                }
                TaskPriorityLog.log("TaskPriorityBlockingQueue", "[poll] awaitNanos");
                // awaitNanos returns the time still left, which drives the check above.
                nanosTimeout = available.awaitNanos(nanosTimeout);
            }
        } finally {
            lock.unlock();
        }
        TaskPriorityLog.log("TaskPriorityBlockingQueue", "[poll] end. result=" + result);
        return result;
    }

    public final boolean enqueue(Runnable r) {
        TaskPriorityLog.log("TaskPriorityBlockingQueue", "[offer] start. r=" + r);
        // The cast runs before locking, so a Runnable that is not a NetworkTask throws
        // ClassCastException and nothing is queued; null fails at getPriority with
        // NullPointerException.
        NetworkTask networkTask = (NetworkTask) r;
        final ReentrantLock lock = this.lock;
        lock.lock();
        try {
            TaskPriorityLog.log("TaskPriorityBlockingQueue", "[offer] offer");
            boolean enqueued = queueFor(networkTask.getPriority()).offer(r);
            TaskPriorityLog.log("TaskPriorityBlockingQueue", "[offer] offered=" + enqueued + ", task.getPriority()=" + networkTask.getPriority() + ", runningPriority=" + runningPriority);
            // A waiter is woken only when the task lands in the running sub-queue; tasks of other
            // priorities wait for setRunningPriority's signalAll. One signal suffices for the one
            // added task.
            if (enqueued && networkTask.getPriority() == runningPriority) {
                TaskPriorityLog.log("TaskPriorityBlockingQueue", "[offer] signal");
                available.signal();
            }
            return enqueued;
        } finally {
            lock.unlock();
            TaskPriorityLog.log("TaskPriorityBlockingQueue", "[offer] end");
        }
    }

    public final boolean enqueueWithTimeout(Runnable r, long timeout, TimeUnit unit) throws InterruptedException {
        TaskPriorityLog.log("TaskPriorityBlockingQueue", "[offer] start. r=" + r + ", timeout=" + timeout + ", unit=" + unit);
        NetworkTask networkTask = (NetworkTask) r;
        final ReentrantLock lock = this.lock;
        lock.lock();
        try {
            TaskPriorityLog.log("TaskPriorityBlockingQueue", "[offer] offer");
            // The unbounded PriorityBlockingQueue never waits on a timed offer, so the timeout has
            // no effect in practice.
            boolean enqueued = queueFor(networkTask.getPriority()).offer(r, timeout, unit);
            TaskPriorityLog.log("TaskPriorityBlockingQueue", "[offer] offered=" + enqueued + ", task.getPriority()=" + networkTask.getPriority() + ", runningPriority=" + runningPriority);
            // Same wake-up rule as enqueue: only a task of the running priority signals a waiter.
            if (enqueued && networkTask.getPriority() == runningPriority) {
                TaskPriorityLog.log("TaskPriorityBlockingQueue", "[offer] signal");
                available.signal();
            }
            return enqueued;
        } finally {
            lock.unlock();
            TaskPriorityLog.log("TaskPriorityBlockingQueue", "[offer] end");
        }
    }

    /**
     * Tasks left in the previous priority's sub-queue stay queued and are served only after that
     * priority is selected again.
     */
    public final void setRunningPriority(NetworkTaskManager.Priority priority) {
        TaskPriorityLog.log("TaskPriorityBlockingQueue", "[setRunningPriority] start. priority=" + priority);
        final ReentrantLock lock = this.lock;
        lock.lock();
        try {
            runningPriority = priority;
            runningQueue = queueFor(priority);
            TaskPriorityLog.log("TaskPriorityBlockingQueue", "[setRunningPriority] signalAll");
            // signalAll rather than signal, because the new sub-queue may already hold several
            // tasks and every blocked taker must look at it; takers that find it empty wait again.
            available.signalAll();
        } finally {
            lock.unlock();
        }
        TaskPriorityLog.log("TaskPriorityBlockingQueue", "[setRunningPriority] end");
    }

    @Override
    public final boolean isEmpty() {
        TaskPriorityLog.log("TaskPriorityBlockingQueue", "[isEmpty] start");
        final ReentrantLock lock = this.lock;
        lock.lock();
        try {
            for (NetworkTaskManager.Priority key : NetworkTaskManager.Priority.values()) {
                // True only when every sub-queue is empty, so this can be false while poll returns
                // null.
                if (!queueFor(key).isEmpty()) {
                    return false;
                }
            }
            return true;
        } finally {
            lock.unlock();
            TaskPriorityLog.log("TaskPriorityBlockingQueue", "[isEmpty] end");
        }
    }

    // Logs only while request scheduling debugging is switched on.
    public abstract static class TaskPriorityLog {
        /**
         * Returns Logger.debug's result when the requestScheduling flag is on and 0 otherwise;
         * callers build the message string either way.
         */
        public static int log(String tag, String message) {
            if (DebugFlags.INSTANCE.requestScheduling) {
                return Logger.debug(tag, message);
            } else {
                return 0;
            }
        }
    }
}
