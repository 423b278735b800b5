/*
 * RxJava Consumer whose accept casts its argument to Throwable and passes it, after the stored
 * AbstractEffectApplier and BitmapCallback, to the static
 * AbstractEffectApplier.onCachedApplySkusError.
 */
package com.renvivel.perfectlib;

/**
 * Error handler for applying SKUs: hands the Throwable to AbstractEffectApplier.onApplySkusError with the
 * session and listener captured at construction.
 */
public final class PresetErrorConsumer implements io.reactivex.functions.Consumer {

    public final AbstractEffectApplier effectSession;

    /**
     * The BitmapCallback given at construction; it is passed along with every error this instance
     * handles.
     */
    public final AbstractEffectApplier.BitmapCallback applyListener;

    public PresetErrorConsumer(AbstractEffectApplier effectSession, AbstractEffectApplier.BitmapCallback applyListener) {
        this.effectSession = effectSession;
        this.applyListener = applyListener;
    }

    public static io.reactivex.functions.Consumer create(AbstractEffectApplier effectSession, AbstractEffectApplier.BitmapCallback applyListener) {
        return new PresetErrorConsumer(effectSession, applyListener);
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        AbstractEffectApplier.onCachedApplySkusError(this.effectSession, this.applyListener, (Throwable) obj);
    }
}
