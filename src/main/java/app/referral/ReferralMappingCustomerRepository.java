/*
 * Sends the referral-mapping request keyed by customer id through referralMappingWithCustomerId.
 * It creates a fresh MutableLiveData for each call and hands it to
 * ReferralMappingCustomerCallback. Unlike the header-carrying repositories here, it passes no
 * getHeaders value to the service.
 */
package app.referral;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.app.sugarcosmetics.contract.SugarCosmeticService;
import com.app.sugarcosmetics.entity.referral.ReferralMappingForCustomerRequest;
import com.app.sugarcosmetics.entity.referral.ReferralMappingResponse;

import kotlin.jvm.internal.Intrinsics;

import app.cart2.TypedSugarRequest;
import app.network.ApiServiceProvider;

public final class ReferralMappingCustomerRepository extends TypedSugarRequest<ReferralMappingForCustomerRequest, ReferralMappingResponse> {
    @Override
    public LiveData<ReferralMappingResponse> request(ReferralMappingForCustomerRequest request) {
        Intrinsics.checkNotNullParameter(request, "request");
        // The holder is returned as plain LiveData, so callers can observe the result but cannot
        // set it.
        MutableLiveData<ReferralMappingResponse> liveData = new MutableLiveData<>();
        ApiServiceProvider.INSTANCE.create(this, SugarCosmeticService.class).referralMappingWithCustomerId(request).enqueue(new ReferralMappingCustomerCallback(liveData, ReferralMappingResponse.class));
        return liveData;
    }

    @Override
    public String resourcePath() {
        return "referrals";
    }
}
