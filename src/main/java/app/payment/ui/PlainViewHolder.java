/*
 * Row holder that also keeps its view in a public final field for direct access.
 */
package app.payment.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class PlainViewHolder extends RecyclerView.ViewHolder {
    public final View view;

    public PlainViewHolder(View view) {
        super(view);
        this.view = view;
    }
}
