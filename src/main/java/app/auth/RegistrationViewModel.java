/*
 * Keeps the values of a registration screen as observable fields: typed input, the OTP, error and
 * message text, a token, and the server's RegistrationResponse. Only name, error, otp and email
 * have getters; the other fields are public and are read directly. Being a ViewModel, the state
 * lasts across configuration changes.
 */
package app.auth;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.app.sugarcosmetics.entity.login.RegistrationResponse;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Holds registration form state. Each field is its own MutableLiveData instance, created fresh for every view
 * model.
 */
public final class RegistrationViewModel extends ViewModel {
    public MutableLiveData<String> error = new MutableLiveData<>();
    public MutableLiveData<String> otp = new MutableLiveData<>();

    public MutableLiveData<String> name = new MutableLiveData<>();
    public MutableLiveData<String> email = new MutableLiveData<>();
    public MutableLiveData<String> token = new MutableLiveData<>();
    public MutableLiveData<String> password = new MutableLiveData<>();
    public MutableLiveData<String> mobile = new MutableLiveData<>();
    public MutableLiveData<String> message = new MutableLiveData<>();
    /**
     * Holds the parsed server reply, kept apart from the string fields so observers of text are
     * not woken by it.
     */
    public MutableLiveData<RegistrationResponse> registrationResponse = new MutableLiveData<>();

    /**
     * Raw Lazy type, so callers must cast getValue() to RegistrationRequest; the first read runs
     * RegistrationStateFactory and every later read returns that same object.
     */
    public final Lazy stateHolder = LazyKt.lazy(RegistrationStateFactory.INSTANCE);

    public final MutableLiveData<String> getName() {
        return this.name;
    }

    public final MutableLiveData<String> getError() {
        return this.error;
    }

    public final MutableLiveData<String> getOtp() {
        return this.otp;
    }

    public final MutableLiveData<String> getEmail() {
        return this.email;
    }
}
