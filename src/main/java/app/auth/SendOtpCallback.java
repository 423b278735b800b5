/*
 * Receives the reply to the send-OTP call and stores it in the LiveData handed in by the caller.
 * Failure and success both write the body to that holder, so observers must read the body to know
 * whether sending worked.
 */
package app.auth;

import com.app.sugarcosmetics.entity.otp.SendOtpResponseBody;
import com.app.sugarcosmetics.sugar_customs.SugarCallback;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

public final class SendOtpCallback extends SugarCallback<SendOtpResponseBody> {
    public final SugarNetworkLiveData<SendOtpResponseBody> data;

    public SendOtpCallback(SugarNetworkLiveData<SendOtpResponseBody> data, Class<SendOtpResponseBody> cls) {
        super(cls);
        this.data = data;
    }

    @Override
    public void fail(SendOtpResponseBody response) {
        // No null check, so a null failure body is also published.
        data.setValue(response);
    }

    @Override
    public void response(SendOtpResponseBody response) {
        data.setValue(response);
    }
}
