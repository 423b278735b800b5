/*
 * Shared DiffUtil callback for order-item lists. Items count as the same entry when their handles
 * match, and as unchanged when equals holds. For a same entry with changed contents, a payload is
 * produced only when the image text differs.
 */
package app.orders;

import androidx.recyclerview.widget.DiffUtil;

import com.app.sugarcosmetics.entity.orders.OrderItem;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public abstract class OrderItemDiff {
   public static final DiffUtil.ItemCallback<OrderItem> orderItemDiff = new DiffUtil.ItemCallback<OrderItem>() {
      @Override
      public boolean areItemsTheSame(OrderItem oldItem, OrderItem newItem) {
         Intrinsics.checkNotNullParameter(oldItem, "oldItem");
         Intrinsics.checkNotNullParameter(newItem, "newItem");
         // Uses a null-safe comparison, so two items that both lack a handle are treated as the
         // same entry.
         return Intrinsics.areEqual(oldItem.getHandle(), newItem.getHandle());
      }

      @Override
      public boolean areContentsTheSame(OrderItem oldItem, OrderItem newItem) {
         Intrinsics.checkNotNullParameter(oldItem, "oldItem");
         Intrinsics.checkNotNullParameter(newItem, "newItem");
         // Depends on OrderItem's equals; without an override this falls back to reference
         // identity.
         return Intrinsics.areEqual(oldItem, newItem);
      }

      @Override
      public Object getChangePayload(OrderItem oldItem, OrderItem newItem) {
         Intrinsics.checkNotNullParameter(oldItem, "oldItem");
         Intrinsics.checkNotNullParameter(newItem, "newItem");
         // the new image is the payload when the image changed
         if (!StringsKt.equals(oldItem.getImage(), newItem.getImage(), false)) {
            return newItem.getImage();
         } else {
            // A null payload makes RecyclerView rebind the row in full.
            return null;
         }
      }
   };

   public static final DiffUtil.ItemCallback<OrderItem> getOrderItemDiff() {
      return orderItemDiff;
   }
}
