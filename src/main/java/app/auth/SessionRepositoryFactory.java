/*
 * A shared, argument-free Kotlin function object that returns a new SessionRepository on each
 * call. SessionViewModel passes it to a lazy delegate.
 */
package app.auth;

import app.repository.SessionRepository;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SessionRepositoryFactory extends Lambda<SessionRepository> implements Function0<SessionRepository> {
    public static final SessionRepositoryFactory INSTANCE = new SessionRepositoryFactory();

    @Override
    public final SessionRepository invoke() {
        return new SessionRepository();
    }

    public SessionRepositoryFactory() {
        super(0);
    }
}
