package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

/**
 * Maps each setting result through MakeupCamInternal.copyWithProduct with the captured effect id. Other
 * value types fail the cast.
 */
public final class EffectLookup implements Function
{
    public final EffectId effectId;

    public EffectLookup(final EffectId effectId)
    {
        this.effectId = effectId;
    }

    public static Function create(final EffectId effectId)
    {
        return new EffectLookup(effectId);
    }

    @Override
    public final Object apply(final Object value)
    {
        return MakeupCamInternal.copyWithProduct(effectId, (mapping.ProductMappingDatabase.VtoSettingResult)value);
    }
}
