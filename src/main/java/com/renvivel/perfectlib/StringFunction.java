/*
 * Shared, stateless RxJava mapper that casts each value to String and returns
 * ContentPreloader.getFileName for it.
 */
package com.renvivel.perfectlib;

public final class StringFunction implements io.reactivex.functions.Function {

    public static final StringFunction instance = new StringFunction();

    public static io.reactivex.functions.Function getInstance() {
        return instance;
    }

    @Override
    public final Object apply(Object url) {
        return ContentPreloader.getFileName((String) url);
    }
}
