/*
 * A shared, argument-free Kotlin function object that returns a new LogoutRepository on each call.
 * SessionViewModel uses it to make its logout repository lazily.
 */
package app.auth;

import app.repository.LogoutRepository;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SessionLogoutRepositoryFactory extends Lambda<LogoutRepository> implements Function0<LogoutRepository> {
    public static final SessionLogoutRepositoryFactory INSTANCE = new SessionLogoutRepositoryFactory();

    @Override
    public final LogoutRepository invoke() {
        return new LogoutRepository();
    }

    public SessionLogoutRepositoryFactory() {
        super(0);
    }
}
