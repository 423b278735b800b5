/*
 * Lists cancellation reasons as radio buttons. A tap goes to the caller's listener, which can read
 * the Reason from the button's tag. The selection is held as a reason id, and a row is checked
 * when its id matches. Setting the id does not refresh rows; the caller must trigger a rebind.
 */
package app.orders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.entity.orders.Reason;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class ReasonAdapter extends RecyclerView.Adapter<ReasonViewHolder> {
   public final View.OnClickListener clickListener;
   /**
    * Owned by the adapter; setReasons copies entries in, so later changes to the caller's list do
    * not reach the adapter.
    */
   public ArrayList<Reason> reasons;
   /**
    * Null means nothing is selected. Because the comparison is null-safe, a reason whose id is
    * null would still show as checked.
    */
   public Integer selectedReasonId;

   public ReasonAdapter(View.OnClickListener onClickListener) {
      super();
      Intrinsics.checkNotNullParameter(onClickListener, "onClickListener");
      this.clickListener = onClickListener;
      this.reasons = new ArrayList<>();
   }

   public final void setReasons(ArrayList<Reason> list) {
      // A null list is ignored and the current reasons stay; an empty list clears them.
      if (list != null) {
         this.reasons.clear();
         this.reasons.addAll(list);
         // Rebinds every row, which also reapplies the checked state.
         this.notifyDataSetChanged();
      }
   }

   @Override
   public int getItemCount() {
      return this.reasons.size();
   }

   @Override
   public void onBindViewHolder(ReasonViewHolder holder, int position) {
      Intrinsics.checkNotNullParameter(holder, "holder");
      Reason reason = this.reasons.get(position);
      // A null entry leaves its row with whatever the holder last showed.
      if (reason != null) {
         ((AppCompatRadioButton)holder.itemView.findViewById(R.id.radioButton)).setTag(R.string.tag_reason, reason);
         ((AppCompatRadioButton)holder.itemView.findViewById(R.id.radioButton)).setText(reason.getCancellationReason());
         ((AppCompatRadioButton)holder.itemView.findViewById(R.id.radioButton)).setChecked(Intrinsics.areEqual(this.selectedReasonId, reason.getReason_id()));
         ((AppCompatRadioButton)holder.itemView.findViewById(R.id.radioButton)).setOnClickListener(this.clickListener);
      }
   }

   @Override
   public ReasonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // viewType is unused; all rows share one layout.
      Intrinsics.checkNotNullParameter(parent, "parent");
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_reason, parent, false);
      Intrinsics.checkNotNullExpressionValue(view, "view");
      return new ReasonViewHolder(view);
   }

   public final void setSelectedReasonId(Integer reasonId) {
      // No notify call is made, so the checked marks change only after the caller rebinds the
      // rows.
      this.selectedReasonId = reasonId;
   }
}
