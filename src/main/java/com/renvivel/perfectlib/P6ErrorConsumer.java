/*
 * Adapts the static AbstractEffectApplier error handler to an RxJava Consumer, binding one applier
 * and one BitmapCallback to each instance.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

/**
 * Each failure of clearAllEffects goes to onClearAllEffectsError with the applier and callback captured here.
 */
public final class P6ErrorConsumer implements Consumer {
    public final AbstractEffectApplier applier;
    public final AbstractEffectApplier.BitmapCallback callback;

    public P6ErrorConsumer(AbstractEffectApplier applier, AbstractEffectApplier.BitmapCallback callback) {
        this.applier = applier;
        this.callback = callback;
    }

    /**
     * Each call builds a new consumer, so no state is shared between instances.
     */
    public static Consumer create(AbstractEffectApplier applier, AbstractEffectApplier.BitmapCallback callback) {
        return new P6ErrorConsumer(applier, callback);
    }

    @Override
    public final void accept(Object value) {
        // The cast makes a non-Throwable value fail with ClassCastException before the handler
        // runs.
        AbstractEffectApplier.onClearAllEffectsError(applier, callback, (Throwable) value);
    }
}
