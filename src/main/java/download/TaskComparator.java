package download;

import java.util.Comparator;
import numbers.ComparisonUtils;

public final class TaskComparator implements Comparator<Runnable> {

    public TaskQueue queue;

    public TaskComparator(TaskQueue closure) {
        queue = closure;
    }

    @Override
    public final int compare(Runnable lhs, Runnable rhs) {
        // Ascending, so the smaller priority key runs first.
        return ComparisonUtils.compare(((DownloadTask2) lhs).getPriorityKey(), ((DownloadTask2) rhs).getPriorityKey());
    }
}
