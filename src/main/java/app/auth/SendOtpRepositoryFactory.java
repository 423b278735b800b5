/*
 * A shared, argument-free Kotlin function object that returns a new SendOtpRequest on each call.
 * OtpViewModel's send-code delegate uses it.
 */
package app.auth;


import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SendOtpRepositoryFactory extends Lambda<SendOtpRequest> implements Function0<SendOtpRequest> {
    public static final SendOtpRepositoryFactory INSTANCE = new SendOtpRepositoryFactory();

    @Override
    public final SendOtpRequest invoke() {
        return new SendOtpRequest();
    }

    public SendOtpRepositoryFactory() {
        super(0);
    }
}
