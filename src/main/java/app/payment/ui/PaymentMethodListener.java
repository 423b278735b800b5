package app.payment.ui;

import com.app.sugarcosmetics.entity.razorpay.ChildrensForMethods;

/**
 * Called from a saved card's row (its delete action), with the row's adapter and the card.
 */
public interface PaymentMethodListener {
    void onMethodSelected(SavedCardsAdapter it, ChildrensForMethods method);
}
