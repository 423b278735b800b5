// Stand-in for Razorpay checkout's payment-methods callback (the SDK is not served).
package com.razorpay;

public interface PaymentMethodsCallback {

    void onPaymentMethodsReceived(String result);

    void onError(String error);
}
