/*
 * Whenever the watched view gains or loses focus, posts a CardLengthTask to the card number field,
 * so the CVV length rule runs later on the UI thread.
 */
package app.payment.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class CardFocusListener implements View.OnFocusChangeListener {
    public final RecyclerView.ViewHolder holder;

    public CardFocusListener(RecyclerView.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        ((CardViewHolder) holder).getBinding().editCardNumber.post(new CardLengthTask(holder));
    }
}
