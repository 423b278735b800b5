/*
 * A shared, argument-free Kotlin function object that returns a new OtpUserRegisterRequest on each
 * call. OtpViewModel uses it to make its register repository lazily.
 */
package app.auth;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OtpUserRegisterRequestFactory extends Lambda<OtpUserRegisterRequest> implements Function0<OtpUserRegisterRequest> {
    public static final OtpUserRegisterRequestFactory INSTANCE = new OtpUserRegisterRequestFactory();

    @Override
    public final OtpUserRegisterRequest invoke() {
        return new OtpUserRegisterRequest();
    }

    public OtpUserRegisterRequestFactory() {
        super(0);
    }
}
