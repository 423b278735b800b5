/*
 * Sends the logged-in referral-code request, which takes a ReferralCodeRequest rather than the
 * ReferralRequest used on the non-login path. Each call makes a fresh live data, enqueues
 * getReferralCode with the headers from getHeaders, and lets ReferralCodeCallback set the result
 * on it.
 */
package app.referral;

import com.app.sugarcosmetics.contract.SugarCosmeticService;
import com.app.sugarcosmetics.entity.referral.ReferralCodeRequest;
import com.app.sugarcosmetics.entity.referral.ReferralCodeResponse;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

import kotlin.jvm.internal.Intrinsics;

import app.cart2.TypedSugarRequest;
import app.network.ApiServiceProvider;

public final class ReferralCodeRepository extends TypedSugarRequest<ReferralCodeRequest, ReferralCodeResponse> {
    @Override
    public SugarNetworkLiveData<ReferralCodeResponse> request(ReferralCodeRequest referralRequest) {
        Intrinsics.checkNotNullParameter(referralRequest, "request");
        SugarNetworkLiveData<ReferralCodeResponse> sugarNetworkLiveData = new SugarNetworkLiveData<>();
        SugarCosmeticService sugarCosmeticService = ApiServiceProvider.INSTANCE.create(this, SugarCosmeticService.class);
        // Prints the request, through its toString, to standard output before enqueueing.
        System.out.println("Req : " + referralRequest);
        sugarCosmeticService.getReferralCode(getHeaders(), referralRequest).enqueue(new ReferralCodeCallback(sugarNetworkLiveData, ReferralCodeResponse.class));
        return sugarNetworkLiveData;
    }

    @Override
    public String resourcePath() {
        return "referrals";
    }
}
