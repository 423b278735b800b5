/*
 * Limits the CVV field to 4 characters for AMEX cards and 3 for any other type. It also stores the
 * same number as a tag on the pay button under R.string.length.
 */
package app.payment.ui;

import android.text.InputFilter;

import androidx.recyclerview.widget.RecyclerView;

import com.app.sugarcosmetics.R;

import mostafa.ma.saleh.gmail.com.editcredit.EditCredit;

public final class CardLengthTask implements Runnable {

    public final EditCredit.Card cardType;
    public final RecyclerView.ViewHolder holder;

    /**
     * The card type is read here, when the focus listener builds the task, not when run executes.
     */
    public CardLengthTask(RecyclerView.ViewHolder holder) {
        this.holder = holder;
        cardType = ((CardViewHolder) holder).getBinding().editCardNumber.getCardType();
    }

    @Override
    public void run() {
        switch (cardType) {
            case AMEX: {
                ((CardViewHolder) holder).getBinding().editCvv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
                ((CardViewHolder) holder).getBinding().buttonPay.setTag(R.string.length, 4);
                break;
            }
            default: {
                ((CardViewHolder) holder).getBinding().editCvv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
                ((CardViewHolder) holder).getBinding().buttonPay.setTag(R.string.length, 3);
                break;
            }
        }
    }
}
