package app.orders;

import com.app.sugarcosmetics.entity.orders.OrderX;

import g20.u_2;
import mz.r_2;

/**
 * Diff rules for order rows. a compares whole orders, and b compares only the status strings.
 */
public abstract class OrderDiff2 {
    public static final androidx.recyclerview.widget.j_2.f_2<OrderX> diffCallback = new androidx.recyclerview.widget.j_2.f_2<OrderX>() {
        @Override
        public boolean a(OrderX oldItem, OrderX newItem) {
            r_2.i(oldItem, "oldItem");
            r_2.i(newItem, "newItem");
            return r_2.d(oldItem, newItem);
        }

        @Override
        public boolean b(OrderX oldItem, OrderX newItem) {
            r_2.i(oldItem, "oldItem");
            r_2.i(newItem, "newItem");
            return r_2.d(oldItem.getOrder_status(), newItem.getOrder_status());
        }

        @Override
        public Object c(OrderX oldItem, OrderX newItem) {
            r_2.i(oldItem, "oldItem");
            r_2.i(newItem, "newItem");
            return !u_2.t(oldItem.getOrder_status(), newItem.getOrder_status(), false, 2,
                    (Object) null) ? newItem.getOrder_status() : null;
        }
    };

    public static final androidx.recyclerview.widget.j_2.f_2 getDiffCallback() {
        return diffCallback;
    }
}
