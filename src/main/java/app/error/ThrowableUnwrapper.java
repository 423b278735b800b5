/*
 * Returns whatever Throwable the source supplies; a null source throws NullPointerException.
 */
package app.error;

public abstract class ThrowableUnwrapper {

    public static Throwable unwrap(ThrowableSource source) {
        return source.getThrowable();
    }
}
