/*
 * Describes one queued story job: its status, its kind, optional start and finish hooks, and an
 * optional link to a following item that PeltedorQueue.removeItem walks.
 */
package app.peltedor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PeltedorQueueItem {
    public QueueStatus status;

    public QueueType type;

    public Function0<Unit> onStart;

    public Function0<Unit> onFinish;

    public PeltedorQueueItem next;

    public PeltedorQueueItem(@NotNull QueueStatus status,
                            @NotNull QueueType type,
                            @Nullable Function0<Unit> onStart,
                            @Nullable Function0<Unit> onFinish,
                            @Nullable PeltedorQueueItem next) {
        this.status = status;
        this.type = type;
        this.onStart = onStart;
        this.onFinish = onFinish;
        this.next = next;
    }

    // Each set bit of defaultsMask replaces the matching argument with its default value.
    public PeltedorQueueItem(QueueStatus status,
                            QueueType type,
                            Function0<Unit> onStart,
                            Function0<Unit> onFinish,
                            PeltedorQueueItem next,
                            int defaultsMask) {
        // Bit 1 forces InQueue, bit 4 clears onStart and bit 8 clears onFinish, while next is
        // always passed as null. For example, a mask of 13 (8 + 4 + 1) yields an InQueue item with
        // no hooks, whatever status and hooks were given.
        this((defaultsMask & 1) != 0 ? QueueStatus.InQueue : status,
                type,
                (defaultsMask & 4) != 0 ? null : onStart,
                (defaultsMask & 8) != 0 ? null : onFinish,
                null);
    }
}
