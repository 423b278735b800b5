package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

/**
 * Stateless mapper that converts an EffectId through MakeupCamInternal.fromEffectId; one instance is
 * shared.
 */
public final class EffectIdTargetMapper
    implements Function
{
    public static final EffectIdTargetMapper INSTANCE = new EffectIdTargetMapper();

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
