package app.auth;

import app.repository.SendOtpRepository;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Builds the repository OtpViewModel uses for the first OTP send.
 */
public final class SendOtpRepositoryFactory extends Lambda<SendOtpRepository> implements Function0<SendOtpRepository> {
    public static final SendOtpRepositoryFactory INSTANCE = new SendOtpRepositoryFactory();

    @Override
    public final SendOtpRepository invoke() {
        return new SendOtpRepository();
    }

    public SendOtpRepositoryFactory() {
        super(0);
    }
}
