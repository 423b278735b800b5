/*
 * Sends the referral-code request on the non-login path and returns a new live data for each call,
 * which ReferralCodeNonLoginCallback fills with the success or failure body. The request goes
 * through getReferralCodeForNonLogin on the service from ApiServiceProvider, with the headers from
 * getHeaders.
 */
package app.referral;

import com.app.sugarcosmetics.contract.SugarCosmeticService;
import com.app.sugarcosmetics.entity.referral.ReferralCodeResponse;
import com.app.sugarcosmetics.entity.referral.ReferralRequest;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

import app.cart2.TypedSugarRequest;
import app.network.ApiServiceProvider;

import kotlin.jvm.internal.Intrinsics;

/**
 * Requests a referral code for a user who is not logged in.
 */
public final class ReferralCodeNonLoginRepository extends TypedSugarRequest<ReferralRequest, ReferralCodeResponse> {

    @Override
    public SugarNetworkLiveData<ReferralCodeResponse> request(ReferralRequest referralRequest) {
        // A null request throws NullPointerException before any network work starts.
        Intrinsics.checkNotNullParameter(referralRequest, "request");
        SugarNetworkLiveData<ReferralCodeResponse> sugarNetworkLiveData = new SugarNetworkLiveData<>();
        SugarCosmeticService sugarCosmeticService = ApiServiceProvider.INSTANCE.create(this, SugarCosmeticService.class);
        // Prints the request, through its toString, to standard output before the call is sent.
        System.out.println("Req : " + referralRequest);
        sugarCosmeticService.getReferralCodeForNonLogin(getHeaders(), referralRequest).enqueue(new ReferralCodeNonLoginCallback(sugarNetworkLiveData, ReferralCodeResponse.class));
        return sugarNetworkLiveData;
    }

    @Override
    public String resourcePath() {
        return "referrals";
    }
}
