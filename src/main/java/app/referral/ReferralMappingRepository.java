/*
 * Sends the referral-mapping request through referralMapping, without a headers argument. It
 * returns a new LiveData per call, which ReferralMappingCallback fills by posting the success or
 * failure body.
 */
package app.referral;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.app.sugarcosmetics.contract.SugarCosmeticService;
import com.app.sugarcosmetics.entity.referral.ReferralMappingRequest;
import com.app.sugarcosmetics.entity.referral.ReferralMappingResponse;

import kotlin.jvm.internal.Intrinsics;

import app.cart2.TypedSugarRequest;
import app.network.ApiServiceProvider;

public final class ReferralMappingRepository extends TypedSugarRequest<ReferralMappingRequest, ReferralMappingResponse> {
    @Override
    public LiveData<ReferralMappingResponse> request(ReferralMappingRequest request) {
        Intrinsics.checkNotNullParameter(request, "request");
        // Kept as MutableLiveData so the callback can post to it, but exposed to callers only as
        // read-only LiveData.
        MutableLiveData<ReferralMappingResponse> liveData = new MutableLiveData<>();
        ApiServiceProvider.INSTANCE.create(this, SugarCosmeticService.class).referralMapping(request).enqueue(new ReferralMappingCallback(liveData, ReferralMappingResponse.class));
        return liveData;
    }

    @Override
    public String resourcePath() {
        return "referrals";
    }
}
