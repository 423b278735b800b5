// Stand-in for the HyperSDK payment callback (the SDK is a payment service and not served):
// the app's screens implement it and the stand-in holder (HyperServiceHolder) calls onEvent.
package in.dortarix.hypersdk.ui;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;

import in.dortarix.hypersdk.core.MerchantViewType;
import in.dortarix.hypersdk.data.DortarixResponseHandler;

import org.json.JSONObject;

public interface HyperPaymentsCallback {

    void onStartWaitingDialogCreated(View view);

    void onEvent(JSONObject event, DortarixResponseHandler handler);

    View getMerchantView(ViewGroup parent, MerchantViewType viewType);

    WebViewClient createDortarixSafeWebViewClient();
}
