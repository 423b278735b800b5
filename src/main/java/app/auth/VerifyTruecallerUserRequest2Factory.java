package app.auth;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Builds the Truecaller verification request the first time OtpViewModel needs it.
 */
public final class VerifyTruecallerUserRequest2Factory extends Lambda<VerifyTruecallerUserRequest2> implements Function0<VerifyTruecallerUserRequest2> {
    public static final VerifyTruecallerUserRequest2Factory INSTANCE = new VerifyTruecallerUserRequest2Factory();

    @Override
    public final VerifyTruecallerUserRequest2 invoke() {
        return new VerifyTruecallerUserRequest2();
    }

    public VerifyTruecallerUserRequest2Factory() {
        super(0);
    }
}
