package com.renvivel.perfectlib;

/**
 * Stateless singleton mapping each HttpResponse to the result of LookHandler.isModifiedResponse.
 */
public final class LookResultMapper2 implements Functions.Function {

    public static final LookResultMapper2 INSTANCE = new LookResultMapper2();

    public static Functions.Function getInstance() {
        return INSTANCE;
    }

    @Override // Functions.Function
    public final Object apply(Object obj) {
        return LookHandler.isModifiedResponse((NetworkCore.HttpRequestTask.HttpResponse) obj);
    }
}
