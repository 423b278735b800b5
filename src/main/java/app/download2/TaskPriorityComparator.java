/*
 * Gives each per-priority sub-queue of TaskPriorityBlockingQueue its order, with an earlier
 * getStartTime coming first.
 */
package app.download2;

import java.util.Comparator;
import com.google.common.primitives.Longs;

/**
 * Orders the queued {@link NetworkTask}s by their start time.
 */
public final class TaskPriorityComparator
        implements
            Comparator<Runnable> {

    public TaskPriorityBlockingQueue queue;

    public TaskPriorityComparator(TaskPriorityBlockingQueue queue) {
        this.queue = queue;
    }

    @Override
    public final int compare(Runnable left, Runnable right) {
        // Casts both sides to NetworkTask, so any other element throws ClassCastException;
        // Longs.compare avoids subtraction overflow, and equal start times give 0 with no defined
        // order between them.
        return Longs.compare(((NetworkTask) left).getStartTime(), ((NetworkTask) right).getStartTime());
    }
}
