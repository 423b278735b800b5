/*
 * Rx success consumer for a download-and-apply of SKUs on an AbstractEffectApplier; it holds only
 * the applier and its BitmapCallback and leaves all result handling to the static
 * onDownloadApplySkusComplete.
 */
package com.renvivel.perfectlib;

public final class EffectDownloadApplySkusConsumer implements io.reactivex.functions.Consumer {
    public final AbstractEffectApplier renderer;
    public final com.renvivel.perfectlib.AbstractEffectApplier.BitmapCallback type;

    public EffectDownloadApplySkusConsumer(AbstractEffectApplier renderer, com.renvivel.perfectlib.AbstractEffectApplier.BitmapCallback type) {
        this.renderer = renderer;
        this.type = type;
    }

    public static io.reactivex.functions.Consumer create(AbstractEffectApplier renderer, com.renvivel.perfectlib.AbstractEffectApplier.BitmapCallback type) {
        return new EffectDownloadApplySkusConsumer(renderer, type);
    }

    /**
     * Each emitted Result goes to onDownloadApplySkusComplete together with the session and bitmap callback
     * captured at creation.
     */
    @Override
    public final void accept(java.lang.Object p0) {
        // The value must be a Guava Optional; any other type throws ClassCastException before the
        // static handler runs.
        AbstractEffectApplier.onDownloadApplySkusComplete(renderer, type, (com.google.common.base.Optional) p0);
    }
}
