/*
 * Abstract holder that yields a Throwable on request through getThrowable.
 */
package app.error;

public abstract class ThrowableSource {
    public abstract Throwable getThrowable();
}
