/*
 * Starts a pincode check against the service under resource path "pincode" and returns live data
 * that is filled once the call ends. The generic request entry casts its argument to Number and
 * passes the long value to checkPincode.
 */
package app.pincode;

import androidx.lifecycle.LiveData;

import com.app.sugarcosmetics.contract.SugarCosmeticService;
import com.app.sugarcosmetics.entity.pincode.PincodeVerifyResponse;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

import app.network.ApiServiceProvider;

import base.BaseRequest;

public final class PincodeVerifyLiveRequest extends BaseRequest {
    @Override
    public String resourcePath() {
        return "pincode";
    }

    @Override
    public LiveData<PincodeVerifyResponse> request(Object request) {
        // Any Number works, for example an Integer 110001 becomes 110001L; an argument that is not
        // a Number throws ClassCastException.
        return checkPincode(((Number) request).longValue());
    }

    public LiveData<PincodeVerifyResponse> checkPincode(long pincode) {
        SugarNetworkLiveData<PincodeVerifyResponse> sugarNetworkData = new SugarNetworkLiveData<>();
        ApiServiceProvider.INSTANCE.create(this, SugarCosmeticService.class).pincodeCheck(getHeaders(), pincode).enqueue(new PincodeCallback(sugarNetworkData, PincodeVerifyResponse.class));
        // This is returned at once, before the response arrives; PincodeCallback sets its value
        // later.
        return sugarNetworkData;
    }
}
