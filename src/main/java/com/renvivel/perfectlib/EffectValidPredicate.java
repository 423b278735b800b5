package com.renvivel.perfectlib;

public final class EffectValidPredicate
        implements pt.f_2 {

    public static final EffectValidPredicate INSTANCE = new EffectValidPredicate();

    public static pt.f_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public final boolean apply(final Object effect) {
        // Passes only effects that are not fun stickers; the argument must be a PerfectEffect.
        return CoreRenderer.isNotFunSticker((PerfectEffect) effect);
    }
}
