/*
 * Stateless RxJava Function, shared as INSTANCE, that maps each String to the result of
 * ProductMaskHelper.checkNeedToUpdate.
 */
package com.renvivel.perfectlib;

public final class KeyNormalizeFunction implements io.reactivex.functions.Function {
    public static final KeyNormalizeFunction INSTANCE = new KeyNormalizeFunction();

    public static io.reactivex.functions.Function getInstance() {
        return INSTANCE;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) {
        // Non-String input fails at the cast with ClassCastException.
        return ProductMaskHelper.checkNeedToUpdate((String) obj);
    }
}
