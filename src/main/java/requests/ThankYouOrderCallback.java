/*
 * Puts each ThankyouPageResponse, null included, into the LiveData it holds, from both the fail
 * and the response hooks. Observers share one stream for both outcomes and must guard against
 * null.
 */
package requests;

import com.app.sugarcosmetics.entity.placedorder.ThankyouPageResponse;
import com.app.sugarcosmetics.sugar_customs.SugarCallback;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

public final class ThankYouOrderCallback extends SugarCallback<ThankyouPageResponse> {
    public final SugarNetworkLiveData<ThankyouPageResponse> liveData;

    /**
     * The class token goes to SugarCallback. The LiveData is the one that ThankYouOrderRequest
     * returns.
     */
    public ThankYouOrderCallback(SugarNetworkLiveData<ThankyouPageResponse> liveData, Class<ThankyouPageResponse> cls) {
        super(cls);
        this.liveData = liveData;
    }

    @Override // com.app.sugarcosmetics.sugar_customs.SugarCallback
    public void fail(ThankyouPageResponse thankyouPageResponse) {
        this.liveData.setValue(thankyouPageResponse);
    }

    @Override // com.app.sugarcosmetics.sugar_customs.SugarCallback
    public void response(ThankyouPageResponse thankyouPageResponse) {
        this.liveData.setValue(thankyouPageResponse);
    }
}
