/*
 * View model for the phone and one-time-code sign-in and sign-up screens. It holds the form's
 * values and status strings as LiveData for the UI, and keeps eight request objects, each created
 * by its own lazy delegate the first time its getter runs. Each action method passes a request
 * object that the caller has built to one of those repositories and returns that request's
 * LiveData. None of the action methods read the LiveData fields held here.
 */
package app.auth;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;


import com.app.sugarcosmetics.entity.login.OtpUserRegister;
import com.app.sugarcosmetics.entity.login.OtpUserRegisterV2;
import com.app.sugarcosmetics.entity.otp.MapUserWithPhoneNo;
import com.app.sugarcosmetics.entity.otp.MapUserWithPhoneNoResponseBody;
import com.app.sugarcosmetics.entity.otp.MapUserWithPhoneNoV2;
import com.app.sugarcosmetics.entity.otp.SendOtp;
import com.app.sugarcosmetics.entity.otp.SendOtpResponseBody;
import com.app.sugarcosmetics.entity.otp.VerifyOTPResponse;
import com.app.sugarcosmetics.entity.otp.VerifyOtpRequest;
import com.app.sugarcosmetics.entity.truecaller.VerifyTruecallerUserRequest;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class OtpViewModel extends ViewModel {
    /**
     * These string holders start empty, with a null value, until the UI or code sets them.
     */
    public MutableLiveData<String> phoneNumber = new MutableLiveData<>();
    public MutableLiveData<String> otp = new MutableLiveData<>();
    /**
     * The three status holders are only stored and exposed here; no method in this class writes
     * them.
     */
    public MutableLiveData<String> registrationStatus = new MutableLiveData<>();
    public MutableLiveData<String> truecallerStatus = new MutableLiveData<>();
    public MutableLiveData<String> verificationStatus = new MutableLiveData<>();
    /** The sign-up form's fields, two-way bound in fragment_sign_up_new. */
    public MutableLiveData<String> firstName = new MutableLiveData<>();
    public MutableLiveData<String> lastName = new MutableLiveData<>();
    public MutableLiveData<String> email = new MutableLiveData<>();
    /**
     * Each lazy delegate runs its factory once, on first getValue, so every repository is made at
     * most once per view model and only when first used.
     */
    public final Lazy sendOtpRepository$delegate = LazyKt.lazy(SendOtpRepositoryFactory.INSTANCE);
    /**
     * Send and resend use different classes, SendOtpRequest and SendOtpRequest, though both
     * take a SendOtp and answer with SendOtpResponseBody.
     */
    public final Lazy resendOtpRepository$delegate = LazyKt.lazy(SendOtpRequestFactory.INSTANCE);
    public final Lazy verifyOtpRepository$delegate = LazyKt.lazy(VerifyOtpRepositoryFactory.INSTANCE);
    public final Lazy mapUserRepository$delegate = LazyKt.lazy(MapUserWithPhoneNoRepositoryFactory.INSTANCE);
    public final Lazy registerRepository$delegate = LazyKt.lazy(OtpUserRegisterRequestFactory.INSTANCE);
    public final Lazy verifyTruecallerRepository$delegate = LazyKt.lazy(VerifyTruecallerRepositoryFactory.INSTANCE);
    public final Lazy registerV2Repository$delegate = LazyKt.lazy(OtpUserRegisterV2RequestFactory.INSTANCE);
    public final Lazy mapUserV2Repository$delegate = LazyKt.lazy(MapUserWithPhoneNoV2RepositoryFactory.INSTANCE);

    public final SendOtpRequest getSendOtpRepository() {
        // The cast is needed because the delegate is declared as a raw Lazy.
        return (SendOtpRequest)this.sendOtpRepository$delegate.getValue();
    }

    public final SendOtpRequest getResendOtpRepository() {
        return (SendOtpRequest)this.resendOtpRepository$delegate.getValue();
    }

    public final VerifyOtpRepository getVerifyOtpRepository() {
        return (VerifyOtpRepository)this.verifyOtpRepository$delegate.getValue();
    }

    public final VerifyTruecallerRepository getVerifyTruecallerRepository() {
        return (VerifyTruecallerRepository)this.verifyTruecallerRepository$delegate.getValue();
    }

    public final MapUserWithPhoneNoRepository getMapUserRepository() {
        return (MapUserWithPhoneNoRepository)this.mapUserRepository$delegate.getValue();
    }

    public final MapUserWithPhoneNoV2Repository getMapUserV2Repository() {
        return (MapUserWithPhoneNoV2Repository)this.mapUserV2Repository$delegate.getValue();
    }

    public final OtpUserRegisterRequest getRegisterRepository() {
        return (OtpUserRegisterRequest)this.registerRepository$delegate.getValue();
    }

    public final OtpUserRegisterV2Request getRegisterV2Repository() {
        return (OtpUserRegisterV2Request)this.registerV2Repository$delegate.getValue();
    }

    public final MutableLiveData<String> getPhoneNumber() {
        return this.phoneNumber;
    }

    public final MutableLiveData<String> getOtp() {
        return this.otp;
    }

    public final MutableLiveData<String> getRegistrationStatus() {
        return this.registrationStatus;
    }

    public final MutableLiveData<String> getVerificationStatus() {
        return this.verificationStatus;
    }

    public final MutableLiveData<String> getTruecallerStatus() {
        return this.truecallerStatus;
    }

    public final MutableLiveData<String> getFirstName() {
        return this.firstName;
    }

    public final MutableLiveData<String> getLastName() {
        return this.lastName;
    }

    public final MutableLiveData<String> getEmail() {
        return this.email;
    }

    /**
     * Every call starts a new request and returns a new LiveData, so the caller should observe the
     * value from the call it just made.
     */
    public final LiveData<SendOtpResponseBody> sendOtp(SendOtp sendOtp) {
        return this.getSendOtpRepository().request(sendOtp);
    }

    /**
     * This goes through the second SendOtpRequest instance, even though the request and response
     * types are the same as for sendOtp.
     */
    public final LiveData<SendOtpResponseBody> resendOtp(SendOtp sendOtp) {
        return this.getResendOtpRepository().request(sendOtp);
    }

    public final LiveData<VerifyOTPResponse> verifyOtp(VerifyOtpRequest verifyOtpRequest) {
        return this.getVerifyOtpRepository().request(verifyOtpRequest);
    }

    /**
     * Returns VerifyOTPResponse, the same type as verifyOtp, so both verification paths can share
     * one observer.
     */
    public final LiveData<VerifyOTPResponse> verifyTruecallerUser(VerifyTruecallerUserRequest verifyOtpRequest) {
        return this.getVerifyTruecallerRepository().request(verifyOtpRequest);
    }

    public final LiveData<MapUserWithPhoneNoResponseBody> mapUserWithPhoneNo(MapUserWithPhoneNo mapUserWithPhoneNoRequest) {
        return this.getMapUserRepository().request(mapUserWithPhoneNoRequest);
    }

    /**
     * The V2 request goes through its own repository but comes back with the same response type as
     * the first version.
     */
    public final LiveData<MapUserWithPhoneNoResponseBody> mapUserWithPhoneNoV2(MapUserWithPhoneNoV2 mapUserWithPhoneNoRequest) {
        return this.getMapUserV2Repository().request(mapUserWithPhoneNoRequest);
    }

    /**
     * Registration answers with the map-user response body, not a type of its own.
     */
    public final LiveData<MapUserWithPhoneNoResponseBody> registerOtpUser(OtpUserRegister otpUserRegister) {
        return this.getRegisterRepository().request(otpUserRegister);
    }

    public final LiveData<MapUserWithPhoneNoResponseBody> registerOtpUserV2(OtpUserRegisterV2 otpUserRegisterV2) {
        return this.getRegisterV2Repository().request(otpUserRegisterV2);
    }
}
