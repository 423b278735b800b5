/*
 * Stateless mapper shared through one INSTANCE that turns an EffectRequest ConfigBuilder into the
 * value buildEffectRequest returns for it.
 */
package com.renvivel.perfectlib;

public final class ResultMapper implements io.reactivex.functions.Function {
    public static final ResultMapper INSTANCE = new ResultMapper();

    public static io.reactivex.functions.Function instance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object resultBuilder) {
        return PhotoMakeupInternal.buildEffectRequest((MakeupEngine.EffectRequest.ConfigBuilder) resultBuilder);
    }
}
