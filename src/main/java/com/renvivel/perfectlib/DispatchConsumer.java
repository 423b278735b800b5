package com.renvivel.perfectlib;

public final class DispatchConsumer implements io.reactivex.functions.Consumer {
    public final AbstractEffectApplier owner;
    public final AbstractEffectApplier.BitmapCallback listener;

    public DispatchConsumer(AbstractEffectApplier abstractEffectApplier, AbstractEffectApplier.BitmapCallback bitmapCallback) {
        this.owner = abstractEffectApplier;
        this.listener = bitmapCallback;
    }

    public static io.reactivex.functions.Consumer create(AbstractEffectApplier abstractEffectApplier, AbstractEffectApplier.BitmapCallback bitmapCallback) {
        return new DispatchConsumer(abstractEffectApplier, bitmapCallback);
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        // Input must be an Optional bitmap. The owner, the listener and the result are passed
        // unchanged to onCachedApplySkusComplete.
        AbstractEffectApplier.onCachedApplySkusComplete(this.owner, this.listener, (com.google.common.base.Optional) obj);
    }
}
