package com.renvivel.perfectlib;

/**
 * Stateless, so one shared instance serves every caller; it unwraps an app.sku2.Result to its
 * value.
 */
public final class ResultValueExtractor2 implements io.reactivex.functions.Function {
    public static final ResultValueExtractor2 INSTANCE;

    public static io.reactivex.functions.Function instance() {
        return ResultValueExtractor2.INSTANCE;
    }

    @Override
    public final Object apply(final Object object) {
        return ((app.sku2.Result)object).getValue();
    }

    static {
        INSTANCE = new ResultValueExtractor2();
    }
}
