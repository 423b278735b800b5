/*
 * Supplies one shared DiffUtil callback for order lists, using the Kotlin runtime's null-rejecting
 * parameter checks and null-safe equality.
 */
package app.orders;

import com.app.sugarcosmetics.entity.orders.OrderX;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Diff rules for order rows: contents compare whole orders, items compare only the status strings.
 */
public abstract class OrderDiff {
    public static final androidx.recyclerview.widget.DiffUtil.ItemCallback<OrderX> diffCallback = new androidx.recyclerview.widget.DiffUtil.ItemCallback<OrderX>() {
        @Override
        public boolean areContentsTheSame(OrderX oldItem, OrderX newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            // Uses OrderX.equals, so contents compare only as finely as that class's equality
            // does.
            return Intrinsics.areEqual(oldItem, newItem);
        }

        @Override
        public boolean areItemsTheSame(OrderX oldItem, OrderX newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            // Null-safe: two orders whose statuses are equal, including both null, count as the
            // same item.
            return Intrinsics.areEqual(oldItem.getOrder_status(), newItem.getOrder_status());
        }

        @Override
        public Object getChangePayload(OrderX oldItem, OrderX newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            // Case-sensitive comparison; the payload is the new status string when the statuses
            // differ, otherwise null, which DiffUtil treats as a full rebind.
            return !StringsKt.equals(oldItem.getOrder_status(), newItem.getOrder_status(), false) ? newItem.getOrder_status() : null;
        }
    };

    /**
     * Returns the single shared instance, as a raw type.
     */
    public static final androidx.recyclerview.widget.DiffUtil.ItemCallback getDiffCallback() {
        return diffCallback;
    }
}
