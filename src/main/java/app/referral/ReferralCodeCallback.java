/*
 * Delivers the result of the logged-in referral-code call to one live data holder. Both fail and
 * response call setValue with the parsed body, so the holder carries either outcome and observers
 * must inspect the body to know which.
 */
package app.referral;

import com.app.sugarcosmetics.entity.referral.ReferralCodeResponse;
import com.app.sugarcosmetics.sugar_customs.SugarCallback;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

public final class ReferralCodeCallback extends SugarCallback<ReferralCodeResponse> {
    public final SugarNetworkLiveData<ReferralCodeResponse> data;

    public ReferralCodeCallback(SugarNetworkLiveData<ReferralCodeResponse> data, Class<ReferralCodeResponse> clazz) {
        super(clazz);
        this.data = data;
    }

    @Override
    public void fail(ReferralCodeResponse failResponse) {
        this.data.setValue(failResponse);
    }

    @Override
    public void response(ReferralCodeResponse response) {
        this.data.setValue(response);
    }
}
