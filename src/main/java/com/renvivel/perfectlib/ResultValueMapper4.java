/*
 * Stateless RxJava Function that unwraps an app.sku2.Result by returning its getValue(); an input
 * that is not a Result throws ClassCastException.
 */
package com.renvivel.perfectlib;

public final class ResultValueMapper4
        implements io.reactivex.functions.Function {
    public static final ResultValueMapper4 INSTANCE = new ResultValueMapper4();
    
    public static io.reactivex.functions.Function instance() {
        return INSTANCE;
    }
    
    @Override
    public final Object apply(Object result) {
        return ((app.sku2.Result) result).getValue();
    }
}
