/*
 * Sends a PincodeReq to thankyouPagePincodeDateOfDelivery and returns a new LiveData that
 * PincodeDeliveryCallback fills with the SugarResponse.
 */
package requests2;

import androidx.lifecycle.LiveData;

import com.app.sugarcosmetics.contract.SugarCosmeticService;
import com.app.sugarcosmetics.entity.product.PincodeReq;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;
import com.app.sugarcosmetics.sugar_customs.SugarResponse;

import app.network.ApiServiceProvider;

import base.BaseRequest;

import kotlin.jvm.internal.Intrinsics;

public final class PincodeDeliveryRequest extends BaseRequest<PincodeReq, SugarResponse> {

    @Override // base.BaseRequest
    public String resourcePath() {
        // Differs from the three payment requests, which all return "payments".
        return "pincode";
    }

    @Override // base.BaseRequest
    public LiveData<SugarResponse> request(PincodeReq request) {
        // A null request throws here, before any service or call is created.
        Intrinsics.checkNotNullParameter(request, "request");
        SugarNetworkLiveData data = new SugarNetworkLiveData();
        // Unlike the checksum and signature requests, this call has no try around it, so failures
        // propagate to the caller.
        ApiServiceProvider.INSTANCE.create(this, SugarCosmeticService.class).thankyouPagePincodeDateOfDelivery(request).enqueue(new PincodeDeliveryCallback(data, SugarResponse.class));
        return data;
    }

}
