/*
 * Sends a SendOtp body to the sendOtp endpoint and returns a LiveData filled later by
 * SendOtpCallback. Unlike the other auth requests here it extends BaseRequest, and its holder and
 * callback use full generic types.
 */
package app.auth;

import androidx.lifecycle.LiveData;

import com.app.sugarcosmetics.contract.SugarCosmeticService;
import com.app.sugarcosmetics.entity.otp.SendOtp;
import com.app.sugarcosmetics.entity.otp.SendOtpResponseBody;
import com.app.sugarcosmetics.sugar_customs.SugarCallback;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

import app.network.ApiServiceProvider;
import kotlin.jvm.internal.Intrinsics;

import base.BaseRequest;

public final class SendOtpRequest extends BaseRequest<SendOtp, SendOtpResponseBody> {
    @Override
    public String resourcePath() {
        // Same "users" path as the other auth requests.
        return "users";
    }

    @Override
    public LiveData<SendOtpResponseBody> request(SendOtp request) {
        // A null body fails here, before any holder is created.
        Intrinsics.checkNotNullParameter(request, "request");
        SugarNetworkLiveData<SendOtpResponseBody> data = new SugarNetworkLiveData<>();
        SugarCallback<SendOtpResponseBody> sugarUserProfileResponseCallback = new SendOtpCallback(data, SendOtpResponseBody.class);
        // The call is queued and the empty holder returned at once; the callback supplies the
        // value when the call completes.
        ApiServiceProvider.INSTANCE.create(this, SugarCosmeticService.class).sendOtp(request).enqueue(sugarUserProfileResponseCallback);
        return data;
    }
}
