package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

/**
 * Stateless mapper that converts a VtoSetting through AbstractNailVtoApplier.fromVtoSetting.
 */
public final class VtoSettingMapper3
    implements Function
{
    public static final VtoSettingMapper3 INSTANCE = new VtoSettingMapper3();

    public static Function getInstance()
    {
        return INSTANCE;
    }

    @Override
    public final Object apply(Object input)
    {
        return AbstractNailVtoApplier.buildSkuObservable((VtoSetting)input);
    }
}
