package com.renvivel.perfectlib;

/**
 * Stateless, so one shared instance serves every stream.
 */
public final class ResultValueExtractor implements io.reactivex.functions.Function {

    public static final ResultValueExtractor INSTANCE = new ResultValueExtractor();

    public static io.reactivex.functions.Function getInstance() {
        return INSTANCE;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) {
        // Input must be a Result, otherwise the cast throws.
        return ((app.sku2.Result) obj).getValue();
    }
}
