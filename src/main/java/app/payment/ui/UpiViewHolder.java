/*
 * Plain row holder for UPI app rows, adding nothing to the base holder.
 */
package app.payment.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class UpiViewHolder extends RecyclerView.ViewHolder {
    public UpiViewHolder(View view) {
        super(view);
    }
}
