/*
 * INSTANCE is a no-argument Kotlin function, and each call returns a new VerifyOtpRepository.
 */
package app.auth;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Builds the OTP verification request for OtpViewModel's lazy holder.
 */
public final class VerifyOtpRepositoryFactory extends Lambda<VerifyOtpRepository> implements Function0<VerifyOtpRepository> {
    public static final VerifyOtpRepositoryFactory INSTANCE = new VerifyOtpRepositoryFactory();

    @Override
    public final VerifyOtpRepository invoke() {
        return new VerifyOtpRepository();
    }

    public VerifyOtpRepositoryFactory() {
        // Zero is the lambda's arity, which matches Function0.
        super(0);
    }
}
