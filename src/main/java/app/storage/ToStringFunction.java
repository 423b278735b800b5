/*
 * Singleton RxJava Function that casts its input to String and returns what IdSchemaParser.parse
 * makes of it. Non-String input throws ClassCastException.
 */
package app.storage;

import io.reactivex.functions.Function;

public final class ToStringFunction implements Function {
    public static final ToStringFunction INSTANCE;

    static {
        INSTANCE = new ToStringFunction();
    }

    public static Function getInstance() {
        return ToStringFunction.INSTANCE;
    }

    @Override
    public final Object apply(final Object input) {
        return IdSchemaParser.parse((String) input);
    }
}
