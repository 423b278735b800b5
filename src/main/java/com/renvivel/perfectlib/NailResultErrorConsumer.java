/*
 * Delivers each emitted Guava Optional to AbstractNailVtoApplier.onSetIntensitiesSuccess, with the
 * applier and ApplyCallback bound at construction, so a stream's results reach that handler.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

public final class NailResultErrorConsumer implements Consumer {
    public final AbstractNailVtoApplier applier;
    public final NailVtoApplier.ApplyCallback callback;

    public NailResultErrorConsumer(AbstractNailVtoApplier abstractNailVtoApplier, NailVtoApplier.ApplyCallback applyCallback) {
        this.applier = abstractNailVtoApplier;
        this.callback = applyCallback;
    }

    public static Consumer create(AbstractNailVtoApplier abstractNailVtoApplier, NailVtoApplier.ApplyCallback applyCallback) {
        return new NailResultErrorConsumer(abstractNailVtoApplier, applyCallback);
    }

    @Override
    public final void accept(Object obj) {
        // The element must be a com.google.common.base.Optional, present or absent; anything else
        // fails the cast before onSetIntensitiesSuccess is reached.
        AbstractNailVtoApplier.onSetIntensitiesSuccess(this.applier, this.callback, (com.google.common.base.Optional) obj);
    }
}
