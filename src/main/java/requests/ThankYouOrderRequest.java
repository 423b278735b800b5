/*
 * Asks getOrderForThankYou for a ThankyouPageResponse, given a single string and the headers from
 * BaseRequest, under the payments resource path.
 */
package requests;

import androidx.lifecycle.LiveData;

import com.app.sugarcosmetics.contract.SugarCosmeticService;
import com.app.sugarcosmetics.entity.placedorder.ThankyouPageResponse;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

import app.network.ApiServiceProvider;

import base.BaseRequest;

import kotlin.jvm.internal.Intrinsics;

public final class ThankYouOrderRequest extends BaseRequest<String, ThankyouPageResponse> {
    @Override // base.BaseRequest
    public String resourcePath() {
        return "payments";
    }

    @Override
    public LiveData<ThankyouPageResponse> request(String request) {
        // Only null is rejected here; an empty string passes the check and is sent as it is.
        Intrinsics.checkNotNullParameter(request, "request");
        SugarNetworkLiveData networkLiveData = new SugarNetworkLiveData();
        // ThankYouOrderCallback forwards null, so the returned LiveData may be set to null by
        // either hook.
        ApiServiceProvider.INSTANCE.create(this, SugarCosmeticService.class).getOrderForThankYou(getHeaders(), request).enqueue(new ThankYouOrderCallback(networkLiveData, ThankyouPageResponse.class));
        return networkLiveData;
    }
}
