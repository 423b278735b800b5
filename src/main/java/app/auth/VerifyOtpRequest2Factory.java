package app.auth;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Builds the OTP verification request for OtpViewModel's lazy holder.
 */
public final class VerifyOtpRequest2Factory extends Lambda<VerifyOtpRequest2> implements Function0<VerifyOtpRequest2> {
    public static final VerifyOtpRequest2Factory INSTANCE = new VerifyOtpRequest2Factory();

    @Override
    public final VerifyOtpRequest2 invoke() {
        return new VerifyOtpRequest2();
    }

    public VerifyOtpRequest2Factory() {
        super(0);
    }
}
