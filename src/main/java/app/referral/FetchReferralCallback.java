/*
 * Routes the outcome of the referral-list network call into one live data holder. A failure body
 * and a success body both go in through setValue, so observers receive either kind and must tell
 * them apart by the response content.
 */
package app.referral;

import com.app.sugarcosmetics.entity.referral.FetchReferralResponse;
import com.app.sugarcosmetics.sugar_customs.SugarCallback;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

public final class FetchReferralCallback extends SugarCallback<FetchReferralResponse> {
    public final SugarNetworkLiveData<FetchReferralResponse> data;

    public FetchReferralCallback(SugarNetworkLiveData<FetchReferralResponse> data, Class<FetchReferralResponse> clazz) {
        super(clazz);
        this.data = data;
    }

    @Override
    public void fail(FetchReferralResponse failResponse) {
        this.data.setValue(failResponse);
    }

    @Override
    public void response(FetchReferralResponse response) {
        this.data.setValue(response);
    }
}
