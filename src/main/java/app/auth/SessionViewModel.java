/*
 * View model for session actions: logging out and resetting a password. It holds phone-number and
 * code LiveData, and keeps repositories behind lazy delegates, so each one is built once, on its
 * first use. forgetPassword builds its request from the stored phone number, while logOut takes a
 * request that the caller has built.
 */
package app.auth;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.repository.ForgetPasswordRepository;
import app.repository.LogoutRepository;

import com.app.sugarcosmetics.entity.forgetpassword.ForgetPasswordInput;
import com.app.sugarcosmetics.entity.forgetpassword.ForgetPasswordResponse;
import com.app.sugarcosmetics.entity.logout.LogOutRequest;
import com.app.sugarcosmetics.entity.logout.LogOutResponse;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class SessionViewModel extends ViewModel {
    public MutableLiveData<String> phoneNumber = new MutableLiveData<>();
    public MutableLiveData<String> otp = new MutableLiveData<>();
    /**
     * A lazy delegate only builds its repository when getValue is first called. This class has no
     * getter for the session repository.
     */
    public final Lazy sessionRepository$delegate = LazyKt.lazy(SessionRepositoryFactory.INSTANCE);
    public final Lazy logoutRepository$delegate = LazyKt.lazy(SessionLogoutRepositoryFactory.INSTANCE);
    public final Lazy forgetPasswordRepository$delegate = LazyKt.lazy(SessionForgetPasswordRepositoryFactory.INSTANCE);

    public final LogoutRepository getLogoutRepository() {
        return (LogoutRepository)this.logoutRepository$delegate.getValue();
    }

    public final ForgetPasswordRepository getForgetPasswordRepository() {
        return (ForgetPasswordRepository)this.forgetPasswordRepository$delegate.getValue();
    }

    public final MutableLiveData<String> getPhoneNumber() {
        return this.phoneNumber;
    }

    public final MutableLiveData<String> getOtp() {
        return this.otp;
    }

    public final LiveData<ForgetPasswordResponse> forgetPassword() {
        // The phone number is read at call time; if it was never set, null goes into
        // ForgetPasswordInput unchanged.
        ForgetPasswordInput forgetPasswordInput = new ForgetPasswordInput(this.phoneNumber.getValue());
        // Each call starts a new request and returns a new LiveData for it.
        return this.getForgetPasswordRepository().request(forgetPasswordInput);
    }

    public final LiveData<LogOutResponse> logOut(LogOutRequest logOutRequest) {
        // Logout uses whatever request the caller passes in; neither stored field is read.
        return this.getLogoutRepository().request(logOutRequest);
    }
}
