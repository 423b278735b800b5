package com.renvivel.perfectlib;

public final class EffectIdFunction2 implements io.reactivex.functions.Function {
    public static final EffectIdFunction2 INSTANCE = new EffectIdFunction2();

    public static io.reactivex.functions.Function getInstance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object item) {
        // Shared stateless instance; each EffectId item maps to its own observable.
        return PhotoMakeupInternal.resolveEffectId((EffectId) item);
    }
}
