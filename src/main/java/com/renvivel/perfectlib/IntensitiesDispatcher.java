package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;
import java.util.Map;

/**
 * Delivers each received intensities Map, with the captured callback, through PhotoMakeupInternal. A
 * value that is not a Map fails the cast.
 */
public final class IntensitiesDispatcher implements Consumer
{
    public final VtoApplier.IntensitiesCallback callback;

    public IntensitiesDispatcher(final VtoApplier.IntensitiesCallback callback)
    {
        this.callback = callback;
    }

    public static Consumer create(final VtoApplier.IntensitiesCallback callback)
    {
        return new IntensitiesDispatcher(callback);
    }

    @Override
    public final void accept(final Object value)
    {
        PhotoMakeupInternal.onGetIntensitiesSuccess(callback, (Map)value);
    }
}
