package app.core;

/**
 * Lets a checked exception pass where none may be declared.
 */
public final class Exceptions {

    private Exceptions() {
    }

    /**
     * The throwable itself when it is unchecked (a RuntimeException or an Error is rethrown here),
     * else wrapped in a RuntimeException. Callers write {@code throw Exceptions.propagate(t)}.
     */
    public static RuntimeException propagate(Throwable throwable) {
        if (throwable instanceof RuntimeException) {
            return (RuntimeException) throwable;
        }
        if (throwable instanceof Error) {
            throw (Error) throwable;
        }
        return new RuntimeException(throwable);
    }
}
