/*
 * Sends an OtpUserRegisterV2 body to the otpUserRegisterV2 endpoint and returns a LiveData that
 * OtpUserRegisterV2Callback fills when the call completes. It returns the same
 * MapUserWithPhoneNoResponseBody type as OtpUserRegisterRequest, so one observer can handle either
 * version.
 */
package app.auth;

import androidx.lifecycle.LiveData;

import com.app.sugarcosmetics.contract.SugarCosmeticService;
import com.app.sugarcosmetics.entity.login.OtpUserRegisterV2;
import com.app.sugarcosmetics.entity.otp.MapUserWithPhoneNoResponseBody;
import com.app.sugarcosmetics.sugar_customs.SugarCallback;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

import app.network.ApiServiceProvider;
import kotlin.jvm.internal.Intrinsics;

import app.cart2.TypedSugarRequest;

public final class OtpUserRegisterV2Request extends TypedSugarRequest<OtpUserRegisterV2, MapUserWithPhoneNoResponseBody> {
    @Override
    public String resourcePath() {
        return "users";
    }

    @Override
    public LiveData<MapUserWithPhoneNoResponseBody> request(OtpUserRegisterV2 request) {
        // A null body fails here, before the holder or callback is built.
        Intrinsics.checkNotNullParameter(request, "request");
        SugarNetworkLiveData<MapUserWithPhoneNoResponseBody> data = new SugarNetworkLiveData();
        SugarCallback sugarUserProfileResponseCallback = new OtpUserRegisterV2Callback(data, MapUserWithPhoneNoResponseBody.class);
        // The callback is queued and data is returned empty; it gets its value only when the
        // callback runs, and each call gets its own holder.
        ApiServiceProvider.INSTANCE.create(this, SugarCosmeticService.class).otpUserRegisterV2(request).enqueue(sugarUserProfileResponseCallback);
        return data;
    }
}
