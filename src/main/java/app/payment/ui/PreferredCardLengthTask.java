/*
 * Sets a length filter on the preferred card's cardNumberInput: 4 characters when creditCardView
 * reports AMEX, and 3 otherwise. It stores the same number as a tag on saveButton under
 * R.string.length.
 */
package app.payment.ui;

import android.text.InputFilter;

import androidx.recyclerview.widget.RecyclerView;

import com.app.sugarcosmetics.R;

import mostafa.ma.saleh.gmail.com.editcredit.EditCredit;

public final class PreferredCardLengthTask implements Runnable {
    public final EditCredit.Card cardType;
    public final RecyclerView.ViewHolder holder;

    /**
     * The card type is captured when the focus listener creates the task, so typing after that
     * does not change what run applies.
     */
    public PreferredCardLengthTask(RecyclerView.ViewHolder holder) {
        this.holder = holder;
        cardType = ((PreferredCardViewHolder) holder).getBinding().creditCardView.getCardType();
    }

    @Override
    public void run() {
        switch (cardType) {
            case AMEX: {
                ((PreferredCardViewHolder) holder).getBinding().cardNumberInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                ((PreferredCardViewHolder) holder).getBinding().saveButton.setTag(R.string.length, 4);
                break;
            }
            default: {
                ((PreferredCardViewHolder) holder).getBinding().cardNumberInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
                ((PreferredCardViewHolder) holder).getBinding().saveButton.setTag(R.string.length, 3);
                break;
            }
        }
    }
}
