/*
 * Orders tasks in TaskQueue's priority queue by ascending priority key.
 */
package download;

import java.util.Comparator;
import com.google.common.primitives.Longs;

public final class TaskComparator implements Comparator<Runnable> {

    public TaskQueue queue;

    public TaskComparator(TaskQueue closure) {
        queue = closure;
    }

    @Override
    public final int compare(Runnable lhs, Runnable rhs) {
        // Both arguments must be BaseDownloadTask instances; Longs.compare avoids the overflow
        // that subtracting the keys could cause.
        return Longs.compare(((BaseDownloadTask) lhs).getPriorityKey(), ((BaseDownloadTask) rhs).getPriorityKey());
    }
}
