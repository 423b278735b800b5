/*
 * INSTANCE is a no-argument Kotlin function; each invoke builds a fresh VerifyTruecallerRepository
 * rather than reusing one.
 */
package app.auth;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Builds the Truecaller verification request the first time OtpViewModel needs it.
 */
public final class VerifyTruecallerRepositoryFactory extends Lambda<VerifyTruecallerRepository> implements Function0<VerifyTruecallerRepository> {
    public static final VerifyTruecallerRepositoryFactory INSTANCE = new VerifyTruecallerRepositoryFactory();

    @Override
    public final VerifyTruecallerRepository invoke() {
        return new VerifyTruecallerRepository();
    }

    public VerifyTruecallerRepositoryFactory() {
        // The arity passed to Lambda is zero, which matches Function0's no-argument invoke.
        super(0);
    }
}
