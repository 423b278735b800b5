package com.renvivel.perfectlib;

public final class EffectFunction implements Functional.Function {
    public static final EffectFunction INSTANCE = new EffectFunction();

    public static Functional.Function instance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object id) {
        // Stateless; input must be an EffectId.
        return PhotoMakeupInternal.effectIdTask((EffectId) id);
    }
}
