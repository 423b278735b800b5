/*
 * A shared, argument-free Kotlin function object that builds a new ForgetPasswordRepository on
 * each call. SessionViewModel uses it, so its repository is separate from
 * ForgetPasswordViewModel's.
 */
package app.auth;

import app.repository.ForgetPasswordRepository;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SessionForgetPasswordRepositoryFactory extends Lambda<ForgetPasswordRepository> implements Function0<ForgetPasswordRepository> {
    public static final SessionForgetPasswordRepositoryFactory INSTANCE = new SessionForgetPasswordRepositoryFactory();

    @Override
    public final ForgetPasswordRepository invoke() {
        return new ForgetPasswordRepository();
    }

    public SessionForgetPasswordRepositoryFactory() {
        super(0);
    }
}
