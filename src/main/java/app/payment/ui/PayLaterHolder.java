package app.payment.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A pay-later row: the section of the methods list, or one provider in its list.
 */
public final class PayLaterHolder extends RecyclerView.ViewHolder {

    public PayLaterHolder(View view) {
        super(view);
    }
}
