/*
 * Sends a VerifyOtpRequest to the verifyOtp endpoint and returns a holder filled by
 * VerifyOtpCallback. Because that callback ignores a null failure body, the returned LiveData can
 * stay empty after a failed call, so callers must not rely on getting a value.
 */
package app.auth;

import androidx.lifecycle.LiveData;

import com.app.sugarcosmetics.contract.SugarCosmeticService;
import com.app.sugarcosmetics.entity.otp.VerifyOTPResponse;
import com.app.sugarcosmetics.entity.otp.VerifyOtpRequest;
import com.app.sugarcosmetics.sugar_customs.SugarCallback;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

import app.network.ApiServiceProvider;
import kotlin.jvm.internal.Intrinsics;

import app.cart2.TypedSugarRequest;

/**
 * Verifies an entered OTP and returns the reply as LiveData. VerifyTruecallerRepository shares
 * the VerifyOTPResponse type but uses a different callback.
 */
public final class VerifyOtpRepository extends TypedSugarRequest<VerifyOtpRequest, VerifyOTPResponse> {
    @Override
    public String resourcePath() {
        // Same "users" path as the other auth requests.
        return "users";
    }

    @Override
    public LiveData<VerifyOTPResponse> request(VerifyOtpRequest request) {
        // A null request fails here, before any holder or callback exists.
        Intrinsics.checkNotNullParameter(request, "request");
        SugarNetworkLiveData<VerifyOTPResponse> data = new SugarNetworkLiveData<>();
        SugarCallback sugarUserProfileResponseCallback = new VerifyOtpCallback(data, VerifyOTPResponse.class);
        // The callback is queued and data is returned empty; a new holder per call means a retry
        // never shows a stale answer from an earlier call.
        ApiServiceProvider.INSTANCE.create(this, SugarCosmeticService.class).verifyOtp(request).enqueue(sugarUserProfileResponseCallback);
        return data;
    }
}
