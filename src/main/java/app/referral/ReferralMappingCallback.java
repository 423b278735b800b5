/*
 * Feeds the referral-mapping call's success or failure body into a MutableLiveData, paired with
 * ReferralMappingRepository.
 */
package app.referral;

import androidx.lifecycle.MutableLiveData;

import com.app.sugarcosmetics.entity.referral.ReferralMappingResponse;
import com.app.sugarcosmetics.sugar_customs.SugarCallback;

public final class ReferralMappingCallback extends SugarCallback<ReferralMappingResponse> {
    public final MutableLiveData<ReferralMappingResponse> liveData;

    public ReferralMappingCallback(MutableLiveData<ReferralMappingResponse> liveData, Class<ReferralMappingResponse> clazz) {
        super(clazz);
        this.liveData = liveData;
    }

    @Override
    public void fail(ReferralMappingResponse failResponse) {
        // postValue may be called from any thread; the value reaches observers on the main thread,
        // and if several posts land before that, only the last is delivered.
        this.liveData.postValue(failResponse);
    }

    @Override
    public void response(ReferralMappingResponse response) {
        this.liveData.postValue(response);
    }
}
