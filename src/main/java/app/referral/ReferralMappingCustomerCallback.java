/*
 * Feeds the result of the customer-id referral-mapping call into a MutableLiveData, paired with
 * ReferralMappingCustomerRepository.
 */
package app.referral;

import androidx.lifecycle.MutableLiveData;

import com.app.sugarcosmetics.entity.referral.ReferralMappingResponse;
import com.app.sugarcosmetics.sugar_customs.SugarCallback;

public final class ReferralMappingCustomerCallback extends SugarCallback<ReferralMappingResponse> {
    public final MutableLiveData<ReferralMappingResponse> liveData;

    public ReferralMappingCustomerCallback(MutableLiveData<ReferralMappingResponse> liveData, Class<ReferralMappingResponse> clazz) {
        super(clazz);
        this.liveData = liveData;
    }

    @Override
    public void fail(ReferralMappingResponse failResponse) {
        // postValue works from any thread and hands the value to observers on the main thread;
        // posts made before delivery collapse into the last one.
        this.liveData.postValue(failResponse);
    }

    @Override
    public void response(ReferralMappingResponse response) {
        this.liveData.postValue(response);
    }
}
