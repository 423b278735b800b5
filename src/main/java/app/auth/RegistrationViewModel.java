package app.auth;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.d0_2;

import com.app.sugarcosmetics.entity.login.RegistrationResponse;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Holds registration form state. Each field is its own d0_2 instance, created fresh for every view
 * model.
 */
public final class RegistrationViewModel extends ViewModel {
    /**
     * These fields are public and not final, so callers may replace a holder. The getters return
     * whichever instance is current.
     */
    public d0_2<String> error = new d0_2<>();
    public d0_2<String> otp = new d0_2<>();

    public d0_2<String> name = new d0_2<>();
    public d0_2<String> email = new d0_2<>();
    public d0_2<String> token = new d0_2<>();
    public d0_2<String> password = new d0_2<>();
    public d0_2<String> mobile = new d0_2<>();
    public d0_2<String> message = new d0_2<>();
    public d0_2<RegistrationResponse> registrationResponse = new d0_2<>();

    /**
     * The RegistrationRequest is built on the first getValue only. Kotlin's default lazy mode
     * synchronizes that first build.
     */
    public final Lazy stateHolder = LazyKt.lazy(RegistrationStateFactory.INSTANCE);

    public final d0_2<String> getName() {
        return this.name;
    }

    public final d0_2<String> getError() {
        return this.error;
    }

    public final d0_2<String> getOtp() {
        return this.otp;
    }

    public final d0_2<String> getEmail() {
        return this.email;
    }
}
