/*
 * Stateless class whose constructor accepts and ignores a SessionHelperArgs value.
 */
package app.crypto;

public final class SessionHelper {
    public SessionHelper(SessionHelperArgs args) {}
}
