/*
 * Stateless mapper shared through one INSTANCE that unwraps each BaseFunctions.ValueHolder by
 * returning value(). Any other input fails the cast.
 */
package com.renvivel.perfectlib;

public final class ResultValueFunction3 implements io.reactivex.functions.Function {
    public static final ResultValueFunction3 INSTANCE = new ResultValueFunction3();

    public static io.reactivex.functions.Function instance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object resultHolder) {
        return ((BaseFunctions.ValueHolder) resultHolder).value();
    }
}
