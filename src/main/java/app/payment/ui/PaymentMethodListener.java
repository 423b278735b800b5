package app.payment.ui;

import com.app.sugarcosmetics.entity.razorpay.ChildrensForMethods;

/**
 * Called when a method row is picked, with the adapter it came from and the chosen entry.
 */
public interface PaymentMethodListener {
    void onMethodSelected(PaymentMethodsAdapter it, ChildrensForMethods method);
}
