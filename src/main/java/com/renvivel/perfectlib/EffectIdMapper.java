package com.renvivel.perfectlib;

/**
 * Shared stateless mapper that builds one EffectHelper.buildSingleEffectTask per EffectId.
 */
public final class EffectIdMapper implements iu.e_2 {
    public static final EffectIdMapper INSTANCE = new EffectIdMapper();

    public static iu.e_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object apply(Object obj) {
        return EffectHelper.buildSingleEffectTask((EffectId) obj);
    }
}
