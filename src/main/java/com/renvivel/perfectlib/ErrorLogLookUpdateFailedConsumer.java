/*
 * Error handler that passes each Throwable, with the text captured at creation, to
 * ApplyEffectUtility.LookCacheFirstThenUpdateStrategy.markLookUpdateFailed.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

public final class ErrorLogLookUpdateFailedConsumer
    implements Consumer
{
    public final String text;

    public ErrorLogLookUpdateFailedConsumer(String text)
    {
        this.text = text;
    }

    public static Consumer create(String text)
    {
        return new ErrorLogLookUpdateFailedConsumer(text);
    }

    /**
     * The value must be a Throwable; the same text goes with every error.
     */
    @Override
    public final void accept(Object input)
    {
        com.renvivel.perfectlib.ApplyEffectUtility.LookCacheFirstThenUpdateStrategy.markLookUpdateFailed(this.text, (Throwable)input);
    }
}
