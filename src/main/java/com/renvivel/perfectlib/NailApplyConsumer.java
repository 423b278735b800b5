/*
 * Success consumer for clearing nail effects. It casts the emitted value to a Guava Optional and
 * passes it to onClearAllEffectsSuccess with the applier and apply callback stored at
 * construction.
 */
package com.renvivel.perfectlib;

public final class NailApplyConsumer implements io.reactivex.functions.Consumer {
    public final AbstractNailVtoApplier applier;

    public final NailVtoApplier.ApplyCallback callback;

    public NailApplyConsumer(AbstractNailVtoApplier applier, NailVtoApplier.ApplyCallback callback) {
        this.applier = applier;
        this.callback = callback;
    }

    public static io.reactivex.functions.Consumer create(AbstractNailVtoApplier applier, NailVtoApplier.ApplyCallback callback) {
        return new NailApplyConsumer(applier, callback);
    }

    @Override
    public void accept(Object instance) {
        // An absent Optional is still a non-null object, so the empty case also reaches this call.
        AbstractNailVtoApplier.onClearAllEffectsSuccess(applier, callback, (com.google.common.base.Optional) instance);
    }
}
