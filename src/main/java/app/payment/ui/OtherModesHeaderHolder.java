package app.payment.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The "pay using other payment modes" header of the methods list.
 */
public final class OtherModesHeaderHolder extends RecyclerView.ViewHolder {

    public OtherModesHeaderHolder(View view) {
        super(view);
    }
}
