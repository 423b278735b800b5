/*
 * Two-tier BlockingQueue behind TaskExecutor. Every insertion path (add, addAll, offer, put) goes
 * into priorityQueue; only setCurrentKey moves tasks of the chosen key into fifoQueue. Each take,
 * poll, peek, remove or drain checks fifoQueue first. Methods synchronize on the TaskQueue itself,
 * and insertions call notifyAll to wake awaitTake. TaskExecutor locks the same monitor for its
 * hooks, key changes and removals, so these never interleave. Keys are compared by identity
 * throughout.
 */
package download;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;

import com.google.common.collect.Iterators;

// Tasks of the current key wait in the FIFO queue and are served before the priority-ordered rest.
public final class TaskQueue implements BlockingQueue<Runnable> {

    /**
     * Holds only tasks of currentKey. Its capacity is fixed, so once more than capacity tasks match,
     * setCurrentKey leaves the rest in the priority queue.
     */
    public final BlockingQueue<Runnable> fifoQueue;
    /**
     * Sorted by TaskComparator, lowest priority key first; a PriorityBlockingQueue grows past its
     * initial capacity, so inserts here do not fail for lack of space.
     */
    public final BlockingQueue<Runnable> priorityQueue;
    /**
     * Null until setCurrentKey first runs; refreshIfCurrent also clears it briefly.
     */
    public Object currentKey;

    public TaskQueue(int capacity) {
        fifoQueue = new ArrayBlockingQueue<>(capacity);
        priorityQueue = new PriorityBlockingQueue<>(capacity, new TaskComparator(this));
    }

    public final synchronized Runnable awaitTake() throws InterruptedException {
        // wait() releases this monitor; the loop re-checks after each wake-up because another
        // taker may have emptied the queue first.
        while (isEmpty()) {
            wait();
        }
        return pollNext();
    }

    public final List<Runnable> snapshot() {
        // FIFO tasks come first, then the priority queue in its iteration order, which for a
        // PriorityBlockingQueue is not its sorted order.
        List<Runnable> all = new ArrayList<>();
        all.addAll(fifoQueue);
        all.addAll(priorityQueue);
        return all;
    }

    @Override
    public final boolean add(Runnable task) {
        return enqueuePriority(task);
    }

    @Override
    public final synchronized boolean addAll(Collection<? extends Runnable> collection) {
        // Inserts into the priority tier only, and wakes waiters only if something was added.
        boolean modified = priorityQueue.addAll(collection);
        if (modified) {
            notifyAll();
        }
        return modified;
    }

    @Override
    public final synchronized void clear() {
        fifoQueue.clear();
        priorityQueue.clear();
    }

    @Override
    public final synchronized boolean contains(Object o) {
        return fifoQueue.contains(o) || priorityQueue.contains(o);
    }

    @Override
    public final synchronized boolean containsAll(Collection<?> collection) {
        return snapshot().containsAll(collection);
    }

    @Override
    public final synchronized int drainTo(Collection<? super Runnable> sink) {
        return fifoQueue.drainTo(sink) + priorityQueue.drainTo(sink);
    }

    @Override
    public final synchronized int drainTo(Collection<? super Runnable> sink, int maxElements) {
        int drained = fifoQueue.drainTo(sink, maxElements);
        // Example: with maxElements 5 and two FIFO tasks drained, at most 3 more come from the
        // priority queue.
        return drained + priorityQueue.drainTo(sink, maxElements - drained);
    }

    @Override
    public final Runnable element() {
        return peekNext();
    }

    public final synchronized Runnable removeNext() {
        // Throws NoSuchElementException from the priority queue when both tiers are empty.
        return !fifoQueue.isEmpty() ? fifoQueue.remove() : priorityQueue.remove();
    }

    public final synchronized Runnable pollWithTimeout(long timeout, TimeUnit unit) throws InterruptedException {
        // Only the FIFO poll waits for the timeout; if it returns null, the priority queue is
        // polled once without waiting.
        Runnable task = fifoQueue.poll(timeout, unit);
        return task != null ? task : priorityQueue.poll();
    }

    public final synchronized void refreshIfCurrent(Object key, Iterable<Runnable> tasks) {
        if (key != currentKey) {
            return;
        }
        // Clearing the key defeats setCurrentKey's same-key early return, so its regrouping runs
        // again for the same key.
        currentKey = null;
        setCurrentKey(key, tasks);
    }

    @Override
    public final synchronized boolean isEmpty() {
        return fifoQueue.isEmpty() && priorityQueue.isEmpty();
    }

    @Override
    public final synchronized Iterator<Runnable> iterator() {
        // Yields FIFO tasks first, then the priority tasks; the returned iterator walks the
        // underlying queues directly.
        return Iterators.concat(fifoQueue.iterator(), priorityQueue.iterator());
    }

    public final synchronized boolean enqueuePriority(Runnable task) {
        // Used by afterExecute to re-queue yielded tasks; waking takers lets an idle worker pick
        // the task up.
        boolean added = priorityQueue.add(task);
        if (added) {
            notifyAll();
        }
        return added;
    }

    @Override
    public final boolean offer(Runnable task) {
        return enqueue(task);
    }

    @Override
    public final boolean offer(Runnable task, long timeout, TimeUnit unit) throws InterruptedException {
        return offerWithTimeout(task, timeout, unit);
    }

    @Override
    public final Runnable peek() {
        return peekOrNull();
    }

    @Override
    public final Runnable poll() {
        return pollNext();
    }

    @Override
    public final Runnable poll(long timeout, TimeUnit unit) throws InterruptedException {
        return pollWithTimeout(timeout, unit);
    }

    @Override
    public final void put(Runnable task) throws InterruptedException {
        putTask(task);
    }

    @Override
    public final synchronized int remainingCapacity() {
        return Integer.MAX_VALUE;
    }

    @Override
    public final Runnable remove() {
        return removeNext();
    }

    @Override
    public final synchronized boolean remove(Object o) {
        // Short-circuits, so at most one tier loses an element, and the FIFO tier is checked
        // first.
        return fifoQueue.remove(o) || priorityQueue.remove(o);
    }

    @Override
    public final synchronized boolean removeAll(Collection<?> collection) {
        // The non-short-circuit | makes sure both tiers are processed even when the first reports
        // a change.
        return fifoQueue.removeAll(collection) | priorityQueue.removeAll(collection);
    }

    @Override
    public final synchronized boolean retainAll(Collection<?> collection) {
        return fifoQueue.retainAll(collection) | priorityQueue.retainAll(collection);
    }


    public final synchronized boolean offerWithTimeout(Runnable task, long timeout, TimeUnit unit) throws InterruptedException {
        boolean added = priorityQueue.offer(task, timeout, unit);
        if (added) {
            notifyAll();
        }
        return added;
    }

    @Override
    public final synchronized int size() {
        return fifoQueue.size() + priorityQueue.size();
    }

    public final synchronized Runnable pollNext() {
        Runnable task = fifoQueue.poll();
        // Returns null when both tiers are empty.
        return task != null ? task : priorityQueue.poll();
    }

    @Override
    public final Runnable take() throws InterruptedException {
        return awaitTake();
    }

    @Override
    public final synchronized Object[] toArray() {
        return snapshot().toArray();
    }

    @Override
    public final synchronized <T> T[] toArray(T[] array) {
        return snapshot().toArray(array);
    }

    // Removes queued tasks of the key and stops its running ones; returns those not yet done.
    public final synchronized Collection<Runnable> removeByKey(Object key, Iterable<Runnable> activeTasks) {
        // Collects tasks from three sources; a task found in more than one is kept once, by equals
        // and hashCode.
        Collection<Runnable> removed = new HashSet<>();

        for (Iterator<Runnable> iterator = priorityQueue.iterator(); iterator.hasNext(); ) {
            BaseDownloadTask task = (BaseDownloadTask) iterator.next();
            if (task.getKey() == key) {
                removed.add(task);
                iterator.remove();
            }
        }

        for (Iterator<Runnable> iterator = fifoQueue.iterator(); iterator.hasNext(); ) {
            BaseDownloadTask task = (BaseDownloadTask) iterator.next();
            if (task.getKey() == key) {
                removed.add(task);
                iterator.remove();
            }
        }

        for (Runnable activeTask : activeTasks) {
            BaseDownloadTask task = (BaseDownloadTask) activeTask;
            if (task.getKey() == key) {
                // stop() only sets a flag; the running task ends when its doExecute next calls
                // checkState, and run() then leaves its future unset.
                task.stop();
                // A running task that has already finished is still flagged but not returned.
                if (!task.isDone()) {
                    removed.add(task);
                }
            }
        }

        return removed;
    }

    public final synchronized boolean enqueue(Runnable task) {
        boolean offered = priorityQueue.offer(task);
        if (offered) {
            notifyAll();
        }
        return offered;
    }

    public final synchronized Runnable peekNext() {
        return !fifoQueue.isEmpty() ? fifoQueue.element() : priorityQueue.element();
    }

    // Moves the key's tasks to the FIFO queue and pauses running tasks of other keys.
    public final synchronized void setCurrentKey(Object key, Iterable<Runnable> activeTasks) {
        Objects.requireNonNull(key, "key == null");
        // Same key is a no-op, so repeated calls do not re-pause running tasks.
        if (key == currentKey) {
            return;
        }
        currentKey = key;

        // The previous key's tasks rejoin the priority tier, where they are ordered by priority
        // key again.
        fifoQueue.drainTo(priorityQueue);

        for (Iterator<Runnable> iterator = priorityQueue.iterator();
             iterator.hasNext(); ) {
            BaseDownloadTask task = (BaseDownloadTask) iterator.next();
            if (task.getKey() == key) {
                // Tasks of the key enter the FIFO tier in priority-queue iteration order, which is
                // not necessarily ascending key order.
                if (fifoQueue.offer(task)) {
                    iterator.remove();
                }
            }
        }

        for (Runnable activeTask : activeTasks) {
            BaseDownloadTask task = (BaseDownloadTask) activeTask;
            if (task.getKey() != key) {
                // The paused task throws TaskPausedException at its next checkState; run() then
                // sets yielded, and afterExecute puts it back in the priority queue.
                task.pause();
            }
        }
    }

    public final synchronized void putTask(Runnable task) throws InterruptedException {
        // put() on a PriorityBlockingQueue does not block, so waiters are always notified.
        priorityQueue.put(task);
        notifyAll();
    }

    public final synchronized Runnable peekOrNull() {
        try {
            // peekNext uses element(), which throws when both tiers are empty; that is turned into
            // null here to meet peek's contract.
            return peekNext();
        } catch (NoSuchElementException e) {
            return null;
        }
    }

}
