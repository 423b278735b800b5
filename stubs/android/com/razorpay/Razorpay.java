// Stand-in for Razorpay checkout (the SDK is a payment service and not served): no payment method
// can be fetched or paid with, so each request ends in the callback's error; checkout opens no
// screen, so there is no result to take back.
package com.razorpay;

import android.app.Activity;
import android.content.Intent;

public class Razorpay extends BaseRazorpay {

    public Razorpay(Activity activity) {
    }

    public void getPaymentMethods(PaymentMethodsCallback callback) {
        callback.onError("Razorpay checkout is not available");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
