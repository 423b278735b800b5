/*
 * Plain holder for one reason row; ReasonAdapter finds the radio button through itemView.
 */
package app.orders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class ReasonViewHolder extends RecyclerView.ViewHolder {
   public ReasonViewHolder(View itemView) {
      super(itemView);
      Intrinsics.checkNotNullParameter(itemView, "itemView");
   }
}
