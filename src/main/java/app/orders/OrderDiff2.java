package app.orders;

import com.app.sugarcosmetics.entity.orders.OrderX;

import g20.u_2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Diff rules for order rows. a compares whole orders, and b compares only the status strings.
 */
public abstract class OrderDiff2 {
    public static final androidx.recyclerview.widget.j_2.f_2<OrderX> diffCallback = new androidx.recyclerview.widget.j_2.f_2<OrderX>() {
        @Override
        public boolean a(OrderX oldItem, OrderX newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            return Intrinsics.areEqual(oldItem, newItem);
        }

        @Override
        public boolean b(OrderX oldItem, OrderX newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            return Intrinsics.areEqual(oldItem.getOrder_status(), newItem.getOrder_status());
        }

        @Override
        public Object c(OrderX oldItem, OrderX newItem) {
            Intrinsics.checkNotNullParameter(oldItem, "oldItem");
            Intrinsics.checkNotNullParameter(newItem, "newItem");
            return !u_2.t(oldItem.getOrder_status(), newItem.getOrder_status(), false, 2,
                    (Object) null) ? newItem.getOrder_status() : null;
        }
    };

    public static final androidx.recyclerview.widget.j_2.f_2 getDiffCallback() {
        return diffCallback;
    }
}
