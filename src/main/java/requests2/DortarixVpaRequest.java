/*
 * Builds the service for this request, calls verifyDortarixVpa with the string, and returns a new
 * LiveData that the DortarixVpaCallback fills.
 */
package requests2;

import androidx.lifecycle.LiveData;

import com.app.sugarcosmetics.contract.SugarCosmeticService;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;
import com.app.sugarcosmetics.sugar_customs.SugarResponse;

import app.network.ApiServiceProvider;

import base.BaseRequest;

import kotlin.jvm.internal.Intrinsics;

public final class DortarixVpaRequest extends BaseRequest<String, SugarResponse> {

    @Override // base.BaseRequest
    public String resourcePath() {
        return "payments";
    }

    @Override // base.BaseRequest
    public LiveData<SugarResponse> request(String request) {
        // A null request throws here, before any service is built.
        Intrinsics.checkNotNullParameter(request, "request");
        SugarNetworkLiveData data = new SugarNetworkLiveData();
        // There is no try block, so an exception from create or from the call propagates to the
        // caller.
        ApiServiceProvider.INSTANCE.create(this, SugarCosmeticService.class).verifyDortarixVpa(request).enqueue(new DortarixVpaCallback(data, SugarResponse.class));
        return data;
    }
}
