package com.renvivel.perfectlib;

/**
 * Stateless mapper that parses a look HTTP response into the value LookHandler.parseLookResponse
 * returns.
 */
public final class LookResultMapper4
        implements io.reactivex.functions.Function {
    public static final LookResultMapper4 INSTANCE = new LookResultMapper4();
    
    public static io.reactivex.functions.Function instance() {
        return INSTANCE;
    }
    
    /**
     * Input must be an HttpResponse.
     */
    @Override
    public final Object apply(Object result) {
        return LookHandler.handleLookListResponse((app.download2.HttpRequestTask.HttpResponse) result);
    }
}
