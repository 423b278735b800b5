/*
 * Sends an OtpUserRegister body to the service's otpUserRegister endpoint and returns a LiveData
 * that OtpUserRegisterCallback fills when the call completes. Each call builds a fresh holder and
 * callback, so two requests never share a result.
 */
package app.auth;

import androidx.lifecycle.LiveData;

import com.app.sugarcosmetics.contract.SugarCosmeticService;
import com.app.sugarcosmetics.entity.login.OtpUserRegister;
import com.app.sugarcosmetics.entity.otp.MapUserWithPhoneNoResponseBody;
import com.app.sugarcosmetics.sugar_customs.SugarCallback;
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData;

import app.network.ApiServiceProvider;
import kotlin.jvm.internal.Intrinsics;

import app.cart2.TypedSugarRequest;

public final class OtpUserRegisterRequest extends TypedSugarRequest<OtpUserRegister, MapUserWithPhoneNoResponseBody> {
    @Override
    public String resourcePath() {
        // Same "users" path as the other auth requests in this package.
        return "users";
    }

    @Override
    public LiveData<MapUserWithPhoneNoResponseBody> request(OtpUserRegister request) {
        // A null body fails here, reported under the name "request", before any network work
        // starts.
        Intrinsics.checkNotNullParameter(request, "request");
        SugarNetworkLiveData<MapUserWithPhoneNoResponseBody> data = new SugarNetworkLiveData();
        SugarCallback sugarUserProfileResponseCallback = new OtpUserRegisterCallback(data, MapUserWithPhoneNoResponseBody.class);
        // The call is queued with the callback and data is returned still empty; observers get a
        // value only once the callback sets it.
        ApiServiceProvider.INSTANCE.create(this, SugarCosmeticService.class).otpUserRegister(request).enqueue(sugarUserProfileResponseCallback);
        return data;
    }
}
