package com.renvivel.perfectlib;

/**
 * Stateless mapper that parses a look HTTP response into the value LookHandler.handleLookListResponse
 * returns.
 */
public final class LookResultListResponseMapper
        implements io.reactivex.functions.Function {
    public static final LookResultListResponseMapper INSTANCE = new LookResultListResponseMapper();
    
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
