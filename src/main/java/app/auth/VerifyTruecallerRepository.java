/*
 * Sends a VerifyTruecallerUserRequest to the verifyTruecallerUser endpoint and returns a LiveData
 * filled by VerifyTruecallerUserCallback. Since that callback passes failure bodies through
 * without a null check, an observer of this LiveData must handle a null value that
 * VerifyOtpRepository's observers would never see.
 */
package app.auth;

import androidx.lifecycle.LiveData;

import com.app.sugarcosmetics.contract.SugarCosmeticService;
import com.app.sugarcosmetics.entity.otp.VerifyOTPResponse;
import com.app.sugarcosmetics.entity.truecaller.VerifyTruecallerUserRequest;
import com.app.sugarcosmetics.sugar_customs.SugarCallback;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

import app.network.ApiServiceProvider;
import kotlin.jvm.internal.Intrinsics;

import app.cart2.TypedSugarRequest;

/**
 * Verifies a Truecaller user and returns the same VerifyOTPResponse type as VerifyOtpRepository. It
 * uses its own callback, which treats null failures differently.
 */
public final class VerifyTruecallerRepository  extends TypedSugarRequest<VerifyTruecallerUserRequest, VerifyOTPResponse> {
    @Override
    public String resourcePath() {
        // Same "users" path as the other auth requests.
        return "users";
    }

    @Override
    public LiveData<VerifyOTPResponse> request(VerifyTruecallerUserRequest request) {
        // A null request fails here, before any network work begins.
        Intrinsics.checkNotNullParameter(request, "request");
        SugarNetworkLiveData<VerifyOTPResponse> data = new SugarNetworkLiveData();
        SugarCallback sugarUserProfileResponseCallback = new VerifyTruecallerUserCallback(data, VerifyOTPResponse.class);
        // The holder is returned before the call completes; it is fresh per call, so observers see
        // only this request's reply.
        ApiServiceProvider.INSTANCE.create(this, SugarCosmeticService.class).verifyTruecallerUser(request).enqueue(sugarUserProfileResponseCallback);
        return data;
    }
}
