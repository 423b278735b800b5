/*
 * Stateless Guava predicate, shared through one instance, that casts each input to PerfectEffect
 * and accepts it when PhotoMakeupInternal.isNotFunSticker returns true.
 */
package com.renvivel.perfectlib;

public final class EffectValidPredicate
        implements com.google.common.base.Predicate {

    public static final EffectValidPredicate INSTANCE = new EffectValidPredicate();

    public static com.google.common.base.Predicate getInstance() {
        return INSTANCE;
    }

    @Override
    public final boolean apply(final Object effect) {
        return PhotoMakeupInternal.isNotFunSticker((PerfectEffect) effect);
    }
}
