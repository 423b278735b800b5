/*
 * Success consumer that hands each List emitted by the stream to
 * AbstractNailVtoApplier.onGetEffectIdsSuccess, together with the applier and the EffectIdCallback
 * captured when the consumer was created.
 */
package com.renvivel.perfectlib;

import java.util.List;

public final class NailEffectIdConsumer implements io.reactivex.functions.Consumer {

    public final AbstractNailVtoApplier applier;

    public final NailVtoApplier.EffectIdCallback effectIdCallback;

    public NailEffectIdConsumer(AbstractNailVtoApplier abstractNailVtoApplier, NailVtoApplier.EffectIdCallback effectIdCallback) {
        this.applier = abstractNailVtoApplier;
        this.effectIdCallback = effectIdCallback;
    }

    public static io.reactivex.functions.Consumer create(AbstractNailVtoApplier abstractNailVtoApplier, NailVtoApplier.EffectIdCallback effectIdCallback) {
        return new NailEffectIdConsumer(abstractNailVtoApplier, effectIdCallback);
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        // The raw List is passed on without any check of its element types.
        AbstractNailVtoApplier.onGetEffectIdsSuccess(this.applier, this.effectIdCallback, (List) obj);
    }
}
