package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

/**
 * Error consumer that routes the stream's Throwable to the captured effect id callback via
 * MakeupCamInternal.handleEffectIdsError.
 */
public final class EffectIdErrorHandler implements Consumer
{
    public final VtoApplier.EffectIdCallback callback;

    public EffectIdErrorHandler(final VtoApplier.EffectIdCallback callback)
    {
        this.callback = callback;
    }

    public static Consumer create(final VtoApplier.EffectIdCallback callback)
    {
        return new EffectIdErrorHandler(callback);
    }

    @Override
    public final void accept(final Object value)
    {
        MakeupCamInternal.handleEffectIdsError(callback, (Throwable)value);
    }
}
