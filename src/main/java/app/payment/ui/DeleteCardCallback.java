/*
 * Delivers the result of a delete-card call into a live data holder. The failure and success hooks
 * both set the response object on the same holder, so an observer receives one value either way
 * and has to inspect that response to tell the outcomes apart.
 */
package app.payment.ui;

import com.app.sugarcosmetics.entity.razorpay.DeleteCardResponse;
import com.app.sugarcosmetics.sugar_customs.SugarCallback;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

public final class DeleteCardCallback extends SugarCallback<DeleteCardResponse> {
    public final SugarNetworkLiveData<DeleteCardResponse> data;

    public DeleteCardCallback(SugarNetworkLiveData<DeleteCardResponse> data, Class<DeleteCardResponse> responseType) {
        super(responseType);
        this.data = data;
    }

    @Override
    public void fail(DeleteCardResponse paymentResponse) {
        this.data.setValue(paymentResponse);
    }

    @Override
    public void response(DeleteCardResponse paymentResponse) {
        this.data.setValue(paymentResponse);
    }
}
