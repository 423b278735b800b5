/*
 * Receives the reply to the version-two OTP user-register call and publishes it through a LiveData
 * handed in by the caller. The failure and success paths both write the body to that one holder,
 * so observers must read the body to tell them apart.
 */
package app.auth;

import com.app.sugarcosmetics.entity.otp.MapUserWithPhoneNoResponseBody;
import com.app.sugarcosmetics.sugar_customs.SugarCallback;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

public final class OtpUserRegisterV2Callback extends SugarCallback<MapUserWithPhoneNoResponseBody> {
    public final SugarNetworkLiveData<MapUserWithPhoneNoResponseBody> data;

    public OtpUserRegisterV2Callback(SugarNetworkLiveData<MapUserWithPhoneNoResponseBody> data, Class<MapUserWithPhoneNoResponseBody> cls) {
        super(cls);
        this.data = data;
    }

    @Override
    public void fail(MapUserWithPhoneNoResponseBody response) {
        // There is no null check here, so a null failure body also reaches observers.
        data.setValue(response);
    }

    @Override
    public void response(MapUserWithPhoneNoResponseBody response) {
        data.setValue(response);
    }
}
