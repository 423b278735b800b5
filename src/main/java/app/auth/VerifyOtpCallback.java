/*
 * Receives the reply to the verify-OTP call and stores it in the caller's LiveData. A null body on
 * the failure path is dropped, so after such a failure observers get no new value and keep
 * whatever they held before.
 */
package app.auth;

import com.app.sugarcosmetics.entity.otp.VerifyOTPResponse;
import com.app.sugarcosmetics.sugar_customs.SugarCallback;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

public final class VerifyOtpCallback extends SugarCallback<VerifyOTPResponse> {
    public final SugarNetworkLiveData<VerifyOTPResponse> data;

    public VerifyOtpCallback(SugarNetworkLiveData<VerifyOTPResponse> data, Class<VerifyOTPResponse> cls) {
        super(cls);
        this.data = data;
    }

    @Override
    public void fail(VerifyOTPResponse response) {
        // Only the failure path is guarded; response stores its argument as is.
        if (response != null) {
            data.setValue(response);
        }
    }

    @Override
    public void response(VerifyOTPResponse response) {
        data.setValue(response);
    }
}
