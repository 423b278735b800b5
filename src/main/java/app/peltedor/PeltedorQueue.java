/*
 * Holds pending and running story jobs in list order. takeNext peeks at the head, marks it
 * Processing and fires its start hook, but leaves it in the list. Removal happens separately,
 * either along an item's next chain or by filtering queued items.
 */
package app.peltedor;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.collections.CollectionsKt;

public final class PeltedorQueue {

    public List<PeltedorQueueItem> queue = new ArrayList<>();

    public final PeltedorQueueItem takeNext() {
        // Returns null on an empty queue, in which case no status change or hook runs.
        PeltedorQueueItem item = CollectionsKt.firstOrNull(queue);
        if (item != null) {
            item.status = QueueStatus.Processing;
            Function0<Unit> onStart = item.onStart;
            if (onStart != null) {
                onStart.invoke();
            }
        }
        return item;
    }

    /**
     * Removes only the items chained after the given one, following next links recursively: for A
     * to B to C, calling with A removes B and C and leaves A in the list. A null item, or one
     * without a successor, is a no-op.
     */
    public final void removeItem(@Nullable PeltedorQueueItem item) {
        PeltedorQueueItem nextItem = item == null ? null : item.next;
        if (nextItem == null) {
            return;
        }
        queue.remove(nextItem);
        removeItem(nextItem);
    }

    /**
     * A null type removes every InQueue item; Processing items survive in either case.
     */
    public final void removeByType(@Nullable QueueType queueType) {
        if (queueType != null) {
            CollectionsKt.removeAll(queue, new QueueTypeMatcher(queueType));
        } else {
            CollectionsKt.removeAll(queue, QueuedStatusMatcher.instance);
        }
    }

    private static final class QueueTypeMatcher extends Lambda implements Function1 {

        private final QueueType type;

        QueueTypeMatcher(@NotNull QueueType queueType) {
            super(1);
            this.type = queueType;
        }

        @Override
        public Object invoke(Object object) {
            PeltedorQueueItem arg = (PeltedorQueueItem) object;
            return arg.type == type && arg.status == QueueStatus.InQueue;
        }
    }

    private static final class QueuedStatusMatcher extends Lambda implements Function1 {

        static final QueuedStatusMatcher instance = new QueuedStatusMatcher();

        QueuedStatusMatcher() {
            super(1);
        }

        @Override
        public Object invoke(Object object) {
            PeltedorQueueItem arg = (PeltedorQueueItem) object;
            return arg.status == QueueStatus.InQueue;
        }
    }
}
