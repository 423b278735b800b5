/*
 * Delivers the result of an asynchronous pincode check into the SugarNetworkLiveData given at
 * construction. Success and failure both set that same live data, so observers receive one value
 * for each call whichever way it ends.
 */
package app.pincode;

import com.app.sugarcosmetics.entity.pincode.PincodeVerifyResponse;
import com.app.sugarcosmetics.sugar_customs.SugarCallback;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

public final class PincodeCallback extends SugarCallback<PincodeVerifyResponse> {
    private final SugarNetworkLiveData<PincodeVerifyResponse> liveData;

    public PincodeCallback(SugarNetworkLiveData<PincodeVerifyResponse> liveData, Class<PincodeVerifyResponse> responseClass) {
        super(responseClass);
        this.liveData = liveData;
    }

    @Override
    public void response(PincodeVerifyResponse response) {
        liveData.setValue(response);
    }

    @Override
    public void fail(PincodeVerifyResponse response) {
        liveData.setValue(response);
    }
}
