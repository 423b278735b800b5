/*
 * Sends a JustPayVerifySignatureResbody with the inherited headers to verifyRazorpaySignature and
 * returns a new LiveData that RazorpaySignatureCallback fills with the placed-order result.
 */
package requests2;

import androidx.lifecycle.LiveData;

import com.app.sugarcosmetics.contract.SugarCosmeticService;
import com.app.sugarcosmetics.entity.placedorder.JustPayVerifySignatureResbody;
import com.app.sugarcosmetics.entity.placedorder.PlacedOrderDetailsResponse;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

import app.network.ApiServiceProvider;

import base.BaseRequest;

import kotlin.jvm.internal.Intrinsics;

public final class RazorpaySignatureRequest extends BaseRequest<JustPayVerifySignatureResbody, PlacedOrderDetailsResponse> {

    @Override // base.BaseRequest
    public String resourcePath() {
        return "payments";
    }

    @Override // base.BaseRequest
    public LiveData<PlacedOrderDetailsResponse> request(JustPayVerifySignatureResbody request) {
        // A null request throws here, outside the try block, so the exception reaches the caller.
        Intrinsics.checkNotNullParameter(request, "request");
        SugarNetworkLiveData data = new SugarNetworkLiveData();
        // Exceptions from getHeaders, service creation or the call are printed and swallowed; the
        // caller still gets the LiveData, left without a value by this method.
        try {
            ApiServiceProvider.INSTANCE.create(this, SugarCosmeticService.class).verifyRazorpaySignature(getHeaders(), request).enqueue(new RazorpaySignatureCallback(data, PlacedOrderDetailsResponse.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }
}
