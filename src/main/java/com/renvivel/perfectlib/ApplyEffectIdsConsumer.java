package com.renvivel.perfectlib;

import com.google.common.base.Optional;
import io.reactivex.functions.Consumer;

/**
 * Reports an apply result through the owner. The value is an Optional that may be absent, and
 * the owner decides what an absent result means for the listener.
 */
public final class ApplyEffectIdsConsumer implements Consumer {
    public final AbstractEffectApplier.BitmapCallback listener;
    public final AbstractEffectApplier owner;

    public ApplyEffectIdsConsumer(AbstractEffectApplier owner, AbstractEffectApplier.BitmapCallback listener) {
        this.owner = owner;
        this.listener = listener;
    }

    public static Consumer create(AbstractEffectApplier owner, AbstractEffectApplier.BitmapCallback listener) {
        return new ApplyEffectIdsConsumer(owner, listener);
    }

    @Override
    public final void accept(Object obj) {
        AbstractEffectApplier.onApplyEffectIdsComplete(owner, listener, (Optional) obj);
    }
}
