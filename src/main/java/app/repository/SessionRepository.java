package app.repository;

/**
 * The session view model's own repository: SessionViewModel builds it lazily beside the logout and
 * forgot-password repositories, and reads none of its members.
 */
public final class SessionRepository {
}
