/*
 * Sends the UPI-update request with the headers from getHeaders through the service from
 * ApiServiceProvider. Each call returns a fresh live data that UpdateUpiCallback fills with the
 * success or failure body.
 */
package app.referral;

import com.app.sugarcosmetics.contract.SugarCosmeticService;
import com.app.sugarcosmetics.entity.referral.UpdateUpiRequest;
import com.app.sugarcosmetics.entity.referral.UpdateUpiResponse;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

import kotlin.jvm.internal.Intrinsics;

import app.cart2.TypedSugarRequest;
import app.network.ApiServiceProvider;

public final class UpdateUpiRepository extends TypedSugarRequest<UpdateUpiRequest, UpdateUpiResponse> {
    @Override
    public SugarNetworkLiveData<UpdateUpiResponse> request(UpdateUpiRequest request) {
        // A null request throws NullPointerException before any service is created or call is
        // enqueued.
        Intrinsics.checkNotNullParameter(request, "request");
        SugarNetworkLiveData<UpdateUpiResponse> sugarNetworkLiveData = new SugarNetworkLiveData<>();
        ApiServiceProvider.INSTANCE.create(this, SugarCosmeticService.class).updateUpi(getHeaders(), request).enqueue(new UpdateUpiCallback(sugarNetworkLiveData, UpdateUpiResponse.class));
        return sugarNetworkLiveData;
    }

    @Override
    public String resourcePath() {
        return "referrals";
    }
}
