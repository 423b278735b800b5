/*
 * Receives the reply to the Truecaller-verify call and stores it in the caller's LiveData. Both
 * paths publish their argument without a null check, so a null failure body reaches observers,
 * unlike in VerifyOtpCallback.
 */
package app.auth;

import com.app.sugarcosmetics.entity.otp.VerifyOTPResponse;
import com.app.sugarcosmetics.sugar_customs.SugarCallback;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

public final class VerifyTruecallerUserCallback extends SugarCallback<VerifyOTPResponse> {
    public final SugarNetworkLiveData<VerifyOTPResponse> data;

    public VerifyTruecallerUserCallback(SugarNetworkLiveData<VerifyOTPResponse> data, Class<VerifyOTPResponse> cls) {
        super(cls);
        this.data = data;
    }

    @Override
    public void fail(VerifyOTPResponse response) {
        // Null is passed through here as it is.
        data.setValue(response);
    }

    @Override
    public void response(VerifyOTPResponse response) {
        data.setValue(response);
    }
}
