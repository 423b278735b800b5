/*
 * Exposes LookHandler.isModifiedResponse as a stateless RxJava Function, shared through INSTANCE,
 * so a stream of HttpResponse values can be mapped to its result.
 */
package com.renvivel.perfectlib;

/**
 * Stateless singleton mapping each HttpResponse to the result of LookHandler.isModifiedResponse.
 */
public final class LookResultModifiedMapper implements io.reactivex.functions.Function {

    public static final LookResultModifiedMapper INSTANCE = new LookResultModifiedMapper();

    public static io.reactivex.functions.Function getInstance() {
        return INSTANCE;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) {
        // Any value other than an HttpResponse throws ClassCastException, which RxJava turns into
        // the stream's error.
        return LookHandler.isModifiedResponse((app.download2.HttpRequestTask.HttpResponse) obj);
    }
}
