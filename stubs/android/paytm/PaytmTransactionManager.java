// Stand-in for the Paytm payment SDK (a payment service, not served). No payment can be made here:
// every transaction ends unpaid (STATUS TXN_FAILURE, RESPCODE 227) through the callback, as the
// gateway answers a declined payment. Only a test sets paid, to let a transaction end charged.
package paytm;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class PaytmTransactionManager {

    /** Nothing in the app sets this; a test may, to let a transaction end charged (RESPCODE 01). */
    public static volatile boolean paid = false;

    private PaytmOrder order;

    public void initialize(PaytmOrder order, Object certificate) {
        this.order = order;
    }

    public void startPaymentTransaction(Context context, boolean hideHeader, boolean sendAllChecksumParams,
                                        final PaytmPaymentTransactionCallback callback) {
        final Bundle response = new Bundle();
        String orderId = order == null ? null : order.getRequestParamMap().get("ORDER_ID");
        response.putString("ORDERID", orderId);
        response.putString("STATUS", paid ? "TXN_SUCCESS" : "TXN_FAILURE");
        response.putString("RESPCODE", paid ? "01" : "227");
        response.putString("RESPMSG", paid ? "Txn Success" : "Payment declined");
        new Handler(Looper.getMainLooper()).post(() -> callback.onTransactionResponse(response));
    }
}
