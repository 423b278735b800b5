/*
 * A shared, argument-free Kotlin function object that also returns a new SendOtpRequest on each
 * call. OtpViewModel's resend delegate uses it.
 */
package app.auth;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SendOtpRequestFactory extends Lambda<SendOtpRequest> implements Function0<SendOtpRequest> {
    public static final SendOtpRequestFactory INSTANCE = new SendOtpRequestFactory();

    @Override
    public final SendOtpRequest invoke() {
        return new SendOtpRequest();
    }

    public SendOtpRequestFactory() {
        super(0);
    }
}
