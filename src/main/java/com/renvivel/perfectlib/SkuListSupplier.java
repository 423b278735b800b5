/*
 * Stateless shared RxJava Function that ignores its input and returns the result of
 * SkuHandler.getSkuList, so every upstream value is replaced by that call's result.
 */
package com.renvivel.perfectlib;

/** @see SkuHandler#getSkuList() */
public final class SkuListSupplier implements io.reactivex.functions.Function {
    public static final SkuListSupplier INSTANCE = new SkuListSupplier();

    public static io.reactivex.functions.Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object item) {
        return SkuHandler.getSkuList();
    }
}
