/*
 * Delivers the result of a fetch-card call into a live data holder. Both the failure hook and the
 * success hook set the response on the same holder, so observers get a single value in either case
 * and must read the response itself to see which case occurred.
 */
package app.payment.ui;

import com.app.sugarcosmetics.entity.razorpay.FetchCardMainResponse;
import com.app.sugarcosmetics.sugar_customs.SugarCallback;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

public final class FetchCardCallback extends SugarCallback<FetchCardMainResponse> {
    public final SugarNetworkLiveData<FetchCardMainResponse> data;

    public FetchCardCallback(SugarNetworkLiveData<FetchCardMainResponse> data, Class<FetchCardMainResponse> responseType) {
        super(responseType);
        this.data = data;
    }

    @Override
    public void fail(FetchCardMainResponse paymentResponse) {
        this.data.setValue(paymentResponse);
    }

    @Override
    public void response(FetchCardMainResponse paymentResponse) {
        this.data.setValue(paymentResponse);
    }
}
