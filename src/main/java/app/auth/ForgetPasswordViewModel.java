/*
 * View model for the forgot-password screen. It holds the phone number that the screen writes, and
 * builds one ForgetPasswordRepository lazily on first use. Each forgetPassword call wraps the
 * current number in a request and returns that request's LiveData.
 */
package app.auth;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.repository.ForgetPasswordRepository;

import com.app.sugarcosmetics.entity.forgetpassword.ForgetPasswordInput;
import com.app.sugarcosmetics.entity.forgetpassword.ForgetPasswordResponse;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class ForgetPasswordViewModel extends ViewModel {
    public MutableLiveData<String> phoneNumber = new MutableLiveData<>();
    /**
     * kotlin's lazy runs the factory once, on the first getValue, and keeps that one repository
     * for the life of this view model.
     */
    public final Lazy repository = LazyKt.lazy(ForgetPasswordRepositoryFactory.INSTANCE);

    public final MutableLiveData<String> getPhoneNumber() {
        return this.phoneNumber;
    }

    public final ForgetPasswordRepository getRepository() {
        return (ForgetPasswordRepository)this.repository.getValue();
    }

    public final LiveData<ForgetPasswordResponse> forgetPassword() {
        // The phone number is read when this is called. If it was never set, null goes into the
        // request unchanged.
        ForgetPasswordInput forgetPasswordInput = new ForgetPasswordInput(this.phoneNumber.getValue());
        // Every call starts a new request and returns a new LiveData, so observe the value
        // returned by the call just made.
        return this.getRepository().request(forgetPasswordInput);
    }
}
