/*
 * Passes each emitted Guava Optional to AbstractNailVtoApplier.onClearEffectsSuccess, together
 * with the applier and ApplyCallback captured at construction, so one instance serves every
 * emission of a stream.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

public final class NailResultApplyConsumer implements Consumer {
    public final AbstractNailVtoApplier applier;
    public final NailVtoApplier.ApplyCallback callback;

    public NailResultApplyConsumer(AbstractNailVtoApplier abstractNailVtoApplier, NailVtoApplier.ApplyCallback applyCallback) {
        this.applier = abstractNailVtoApplier;
        this.callback = applyCallback;
    }

    public static Consumer create(AbstractNailVtoApplier abstractNailVtoApplier, NailVtoApplier.ApplyCallback applyCallback) {
        return new NailResultApplyConsumer(abstractNailVtoApplier, applyCallback);
    }

    @Override
    public final void accept(Object obj) {
        // The cast accepts only com.google.common.base.Optional. An absent Optional is still an
        // Optional and passes, while other types throw ClassCastException before the handler runs.
        AbstractNailVtoApplier.onClearEffectsSuccess(this.applier, this.callback, (com.google.common.base.Optional) obj);
    }
}
