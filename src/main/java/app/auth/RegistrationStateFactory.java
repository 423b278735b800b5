/*
 * Zero-argument Kotlin function object that builds a new, empty RegistrationRequest each time it
 * is invoked. RegistrationViewModel passes the shared INSTANCE to LazyKt.lazy, so the request is
 * only built on first use.
 */
package app.auth;

import com.app.sugarcosmetics.entity.login.RegistrationRequest;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RegistrationStateFactory extends Lambda<RegistrationRequest> implements Function0<RegistrationRequest> {
    public static final RegistrationStateFactory INSTANCE = new RegistrationStateFactory();

    @Override
    public final RegistrationRequest invoke() {
        return new RegistrationRequest();
    }

    public RegistrationStateFactory() {
        // Arity 0 matches the Function0 contract.
        super(0);
    }
}
