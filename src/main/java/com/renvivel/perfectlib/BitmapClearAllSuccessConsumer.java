/*
 * Success consumer for clearing all effects with an AbstractEffectApplier, whose handler is
 * static, so the applier travels with the callback.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

/**
 * Each cleared result (an Optional bitmap) goes to onClearAllEffectsComplete with the applier and callback captured here.
 */
public final class BitmapClearAllSuccessConsumer implements Consumer {
    /**
     * The applier and callback are final and fixed at creation, so every value this consumer
     * receives is reported to the same pair.
     */
    public final AbstractEffectApplier applier;
    public final AbstractEffectApplier.BitmapCallback callback;

    public BitmapClearAllSuccessConsumer(AbstractEffectApplier applier, AbstractEffectApplier.BitmapCallback callback) {
        this.applier = applier;
        this.callback = callback;
    }

    public static Consumer create(AbstractEffectApplier applier, AbstractEffectApplier.BitmapCallback callback) {
        return new BitmapClearAllSuccessConsumer(applier, callback);
    }

    /**
     * A value that is not a com.google.common.base.Optional throws ClassCastException here, before
     * onClearAllEffectsComplete runs.
     */
    @Override
    public final void accept(Object value) {
        AbstractEffectApplier.onClearAllEffectsComplete(applier, callback, (com.google.common.base.Optional) value);
    }
}
