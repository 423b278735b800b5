/*
 * RxJava Function whose getInstance always returns the one static INSTANCE, so callers that use it
 * share a single object.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

/**
 * Stateless mapper that converts a VtoSetting through AbstractNailVtoApplier.buildSkuObservable.
 */
public final class VtoSettingSkuObservableMapper
    implements Function
{
    public static final VtoSettingSkuObservableMapper INSTANCE = new VtoSettingSkuObservableMapper();

    public static Function getInstance()
    {
        return INSTANCE;
    }

    @Override
    public final Object apply(Object input)
    {
        // Input that is not a VtoSetting throws ClassCastException at this cast.
        return AbstractNailVtoApplier.buildSkuObservable((VtoSetting)input);
    }
}
