/*
 * Success consumer for applying effect ids with an AbstractEffectApplier, whose handler is static,
 * so the applier travels with the callback.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

/**
 * Each rendered result (an Optional bitmap) goes to onApplyEffectIdsComplete with the applier and callback captured here.
 */
public final class BitmapSuccessConsumer implements Consumer {
    /**
     * Both fields are final and fixed at creation, so every emitted result is reported to the same
     * applier and callback.
     */
    public final AbstractEffectApplier applier;
    public final AbstractEffectApplier.BitmapCallback callback;

    public BitmapSuccessConsumer(AbstractEffectApplier applier, AbstractEffectApplier.BitmapCallback callback) {
        this.applier = applier;
        this.callback = callback;
    }

    public static Consumer create(AbstractEffectApplier applier, AbstractEffectApplier.BitmapCallback callback) {
        return new BitmapSuccessConsumer(applier, callback);
    }

    /**
     * A value that is not a com.google.common.base.Optional throws ClassCastException here, before
     * onApplyEffectIdsComplete runs.
     */
    @Override
    public final void accept(Object value) {
        AbstractEffectApplier.onApplyEffectIdsComplete(applier, callback, (com.google.common.base.Optional) value);
    }
}
