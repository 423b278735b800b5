/*
 * Receives the reply to the OTP user-register call and publishes it through a LiveData handed in
 * by the caller. The failure and success paths both store the body in that one holder, so
 * observers must read the body itself to tell which path ran.
 */
package app.auth;

import com.app.sugarcosmetics.entity.otp.MapUserWithPhoneNoResponseBody;
import com.app.sugarcosmetics.sugar_customs.SugarCallback;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

public final class OtpUserRegisterCallback extends SugarCallback<MapUserWithPhoneNoResponseBody> {
    public final SugarNetworkLiveData<MapUserWithPhoneNoResponseBody> data;

    public OtpUserRegisterCallback(SugarNetworkLiveData<MapUserWithPhoneNoResponseBody> data, Class<MapUserWithPhoneNoResponseBody> cls) {
        super(cls);
        this.data = data;
    }

    @Override
    public void fail(MapUserWithPhoneNoResponseBody response) {
        // There is no null check here, so whatever body fail receives, null included, reaches
        // observers.
        data.setValue(response);
    }

    @Override
    public void response(MapUserWithPhoneNoResponseBody response) {
        data.setValue(response);
    }
}
