/*
 * Whenever the watched view gains or loses focus, posts a PreferredCardLengthTask to
 * creditCardView, so the length rule runs later on the UI thread.
 */
package app.payment.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class PreferredCardFocusListener implements View.OnFocusChangeListener {
    public final RecyclerView.ViewHolder holder;

    public PreferredCardFocusListener(RecyclerView.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        ((PreferredCardViewHolder) holder).getBinding().creditCardView.post(new PreferredCardLengthTask(holder));
    }
}
