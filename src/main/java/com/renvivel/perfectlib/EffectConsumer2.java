package com.renvivel.perfectlib;

public final class EffectConsumer2 implements io.reactivex.functions.Consumer {
    public final AbstractEffectApplier renderer;
    public final com.renvivel.perfectlib.AbstractEffectApplier.BitmapCallback type;

    public EffectConsumer2(AbstractEffectApplier renderer, com.renvivel.perfectlib.AbstractEffectApplier.BitmapCallback type) {
        this.renderer = renderer;
        this.type = type;
    }

    public static io.reactivex.functions.Consumer create(AbstractEffectApplier renderer, com.renvivel.perfectlib.AbstractEffectApplier.BitmapCallback type) {
        return new EffectConsumer2(renderer, type);
    }

    /**
     * Each emitted Result goes to onApplySkus together with the session and bitmap callback
     * captured at creation.
     */
    @Override
    public final void accept(java.lang.Object p0) {
        AbstractEffectApplier.onDownloadApplySkusComplete(renderer, type, (com.google.common.base.Optional) p0);
    }
}
