/*
 * Sends the referral-list request and returns a live data that FetchReferralCallback fills later.
 * Each call builds a fresh holder, gets the service from ApiServiceProvider for this repository,
 * passes the headers from getHeaders with the request, and enqueues the call. Callers observe the
 * returned holder rather than waiting on this method.
 */
package app.referral;

import com.app.sugarcosmetics.contract.SugarCosmeticService;
import com.app.sugarcosmetics.entity.referral.FetchReferralRequest;
import com.app.sugarcosmetics.entity.referral.FetchReferralResponse;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

import app.cart2.TypedSugarRequest;
import app.network.ApiServiceProvider;

import kotlin.jvm.internal.Intrinsics;

public final class FetchReferralRepository extends TypedSugarRequest<FetchReferralRequest, FetchReferralResponse> {

    @Override
    public SugarNetworkLiveData<FetchReferralResponse> request(FetchReferralRequest request) {
        // A null request throws NullPointerException here, before any service is created or call
        // is enqueued.
        Intrinsics.checkNotNullParameter(request, "request");
        SugarNetworkLiveData<FetchReferralResponse> sugarNetworkLiveData = new SugarNetworkLiveData<>();
        ApiServiceProvider.INSTANCE.create(this, SugarCosmeticService.class).fetchReferrals(getHeaders(), request).enqueue(new FetchReferralCallback(sugarNetworkLiveData, FetchReferralResponse.class));
        return sugarNetworkLiveData;
    }

    @Override
    public String resourcePath() {
        return "referrals";
    }
}
