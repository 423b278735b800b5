/*
 * Plain holder for one order-item row; OrderItemsAdapter finds the row's child views through
 * itemView.
 */
package app.orders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class LineItemViewHolder extends RecyclerView.ViewHolder {
   public LineItemViewHolder(View itemView) {
      super(itemView);
      Intrinsics.checkNotNullParameter(itemView, "itemView");
   }
}
