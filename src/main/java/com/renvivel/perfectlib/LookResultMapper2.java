package com.renvivel.perfectlib;

/**
 * Stateless singleton mapping each HttpResponse to the result of LookHandler.isModifiedResponse.
 */
public final class LookResultMapper2 implements io.reactivex.functions.Function {

    public static final LookResultMapper2 INSTANCE = new LookResultMapper2();

    public static io.reactivex.functions.Function getInstance() {
        return INSTANCE;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) {
        return LookHandler.isModifiedResponse((app.download2.HttpRequestTask.HttpResponse) obj);
    }
}
