package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

/**
 * Stateless mapper that converts an EffectId through MakeupCamInternal.fromEffectId; one instance is
 * shared.
 */
public final class EffectIdMapper6
    implements Function
{
    public static final EffectIdMapper6 INSTANCE = new EffectIdMapper6();

    public static Function getInstance()
    {
        return INSTANCE;
    }

    @Override
    public final Object apply(Object input)
    {
        return MakeupCamInternal.fromEffectId((EffectId)input);
    }
}
