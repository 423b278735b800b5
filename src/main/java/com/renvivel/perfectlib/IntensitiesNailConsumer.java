package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

import java.util.Map;

/**
 * Receives the intensity map and delivers it to the nail intensities callback through AbstractNailVtoApplier,
 * using the utils instance captured at construction.
 */
public final class IntensitiesNailConsumer
    implements Consumer
{
    public final AbstractNailVtoApplier utils;
    public final NailVtoApplier.IntensitiesCallback callback;

    public IntensitiesNailConsumer(AbstractNailVtoApplier utils, NailVtoApplier.IntensitiesCallback callback)
    {
        this.utils = utils;
        this.callback = callback;
    }

    public static Consumer create(AbstractNailVtoApplier utils, NailVtoApplier.IntensitiesCallback callback)
    {
        return new IntensitiesNailConsumer(utils, callback);
    }

    @Override
    public final void accept(Object input)
    {
        AbstractNailVtoApplier.onGetIntensitiesSuccess(this.utils, this.callback, (Map)input);
    }
}
