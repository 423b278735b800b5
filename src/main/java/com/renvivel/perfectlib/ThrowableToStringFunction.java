/*
 * RxJava error-mapping step that replaces a Throwable with the result of
 * ApplyEffectUtility.emptyOnLookQueryError, given the text captured at construction.
 */
package com.renvivel.perfectlib;

public final class ThrowableToStringFunction implements io.reactivex.functions.Function {
    public final String text;

    public ThrowableToStringFunction(String text) {
        this.text = text;
    }

    public static io.reactivex.functions.Function create(String text) {
        return new ThrowableToStringFunction(text);
    }

    @Override
    public final Object apply(Object error) {
        return ApplyEffectUtility.emptyOnLookQueryError(this.text, (Throwable) error);
    }
}
