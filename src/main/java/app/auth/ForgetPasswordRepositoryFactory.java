/*
 * A shared, argument-free Kotlin function object that builds a new ForgetPasswordRepository on
 * each call. ForgetPasswordViewModel passes it to a lazy delegate, so the repository is built the
 * first time it is used.
 */
package app.auth;

import app.repository.ForgetPasswordRepository;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ForgetPasswordRepositoryFactory extends Lambda<ForgetPasswordRepository> implements Function0<ForgetPasswordRepository> {
    public static final ForgetPasswordRepositoryFactory INSTANCE = new ForgetPasswordRepositoryFactory();

    @Override
    public final ForgetPasswordRepository invoke() {
        return new ForgetPasswordRepository();
    }

    public ForgetPasswordRepositoryFactory() {
        // Arity zero tells the Kotlin runtime that invoke takes no arguments.
        super(0);
    }
}
