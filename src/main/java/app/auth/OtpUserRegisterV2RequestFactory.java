/*
 * A shared, argument-free Kotlin function object that returns a new OtpUserRegisterV2Request on
 * each call. OtpViewModel uses it to build the V2 register repository lazily.
 */
package app.auth;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OtpUserRegisterV2RequestFactory extends Lambda<OtpUserRegisterV2Request> implements Function0<OtpUserRegisterV2Request> {
    public static final OtpUserRegisterV2RequestFactory INSTANCE = new OtpUserRegisterV2RequestFactory();

    @Override
    public final OtpUserRegisterV2Request invoke() {
        return new OtpUserRegisterV2Request();
    }

    public OtpUserRegisterV2RequestFactory() {
        super(0);
    }
}
