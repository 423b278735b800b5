/*
 * Delivers the result of the non-login referral-code call, paired with
 * ReferralCodeNonLoginRepository. Both fail and response call setValue on the same holder, so a
 * failure body and a success body reach observers the same way.
 */
package app.referral;

import com.app.sugarcosmetics.entity.referral.ReferralCodeResponse;
import com.app.sugarcosmetics.sugar_customs.SugarCallback;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

public final class ReferralCodeNonLoginCallback extends SugarCallback<ReferralCodeResponse> {
    public final SugarNetworkLiveData<ReferralCodeResponse> data;

    public ReferralCodeNonLoginCallback(SugarNetworkLiveData<ReferralCodeResponse> data, Class<ReferralCodeResponse> clazz) {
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
