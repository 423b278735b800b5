// Stand-in for the Paytm payment SDK (a payment service, not served): how a transaction ends.
package paytm;

import android.os.Bundle;

public interface PaytmPaymentTransactionCallback {
    void onNetworkNotAvailable();

    void onTransactionCancel(String inErrorMessage, Bundle inResponse);

    void onClientAuthenticationFailed(String inErrorMessage);

    void onBackPressedCancelTransaction();

    void onUiErrorOccurred(String inErrorMessage);

    void onErrorLoadingWebPage(int inErrorCode, String inErrorMessage, String inFailingUrl);

    /** The gateway's reply: ORDERID, STATUS, RESPCODE ("01" when charged), RESPMSG. */
    void onTransactionResponse(Bundle inResponse);
}
