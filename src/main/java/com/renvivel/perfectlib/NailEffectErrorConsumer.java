/*
 * RxJava error consumer that hands the Throwable, the nail applier and the effect id callback to
 * the static AbstractNailVtoApplier.onGetEffectIdsError. Error handling stays with the applier,
 * and this object only carries the arguments.
 */
package com.renvivel.perfectlib;

public final class NailEffectErrorConsumer implements io.reactivex.functions.Consumer {
    public final AbstractNailVtoApplier session;
    public final NailVtoApplier.EffectIdCallback callback;

    public NailEffectErrorConsumer(AbstractNailVtoApplier applier, NailVtoApplier.EffectIdCallback effectIdCallback) {
        this.session = applier;
        this.callback = effectIdCallback;
    }

    public static io.reactivex.functions.Consumer create(AbstractNailVtoApplier applier, NailVtoApplier.EffectIdCallback effectIdCallback) {
        return new NailEffectErrorConsumer(applier, effectIdCallback);
    }

    @Override
    public final void accept(Object error) {
        AbstractNailVtoApplier.onGetEffectIdsError(this.session, this.callback, (Throwable) error);
    }
}
