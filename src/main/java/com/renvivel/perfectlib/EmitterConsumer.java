/*
 * Consumer that reports progress: each emitted DoubleKeyValue is passed, with the captured
 * ProgressListener, to CollectionHelper.reportEffectProgress.
 */
package com.renvivel.perfectlib;

import app.download2.KeyValue;
import app.download2.ProgressListener;
import io.reactivex.functions.Consumer;

public final class EmitterConsumer implements Consumer
{
    public final ProgressListener emitter;

    public EmitterConsumer(final ProgressListener emitter)
    {
        this.emitter = emitter;
    }

    public static Consumer create(final ProgressListener emitter)
    {
        return new EmitterConsumer(emitter);
    }

    @Override
    public final void accept(final Object value)
    {
        // There is one report per emission. The listener is held by reference, so several
        // consumers built with the same listener all feed it.
        CollectionHelper.reportEffectProgress(emitter, (KeyValue.DoubleKeyValue)value);
    }
}
