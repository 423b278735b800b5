/*
 * Consumer that reports download progress: each emission, whatever its value, calls
 * TagHandler.postDownloadProgress with the captured listener, the shared counter and the index.
 */
package com.renvivel.perfectlib;

import app.download2.ProgressListener;
import io.reactivex.functions.Consumer;
import java.util.concurrent.atomic.AtomicInteger;

public final class TagEmitterConsumer implements Consumer
{
    public final ProgressListener emitter;
    /**
     * Shared among consumers by reference, so one progress report can reflect work finished by all
     * of them, not just this one.
     */
    public final AtomicInteger counter;
    /**
     * Fixed for each consumer and passed on as it is.
     */
    public final int index;

    public TagEmitterConsumer(final ProgressListener emitter, final AtomicInteger counter, final int index)
    {
        this.emitter = emitter;
        this.counter = counter;
        this.index = index;
    }

    public static Consumer create(final ProgressListener emitter, final AtomicInteger counter, final int index)
    {
        return new TagEmitterConsumer(emitter, counter, index);
    }

    @Override
    public final void accept(final Object value)
    {
        TagHandler.postDownloadProgress(emitter, counter, index);
    }
}
