/*
 * RxJava error Consumer that pairs an AbstractEffectApplier with a BitmapCallback. On failure it
 * casts the item to Throwable and passes all three to
 * AbstractEffectApplier.onClearAllEffectsError.
 */
package com.renvivel.perfectlib;

public final class EffectSessionErrorConsumer
        implements io.reactivex.functions.Consumer {
    public final AbstractEffectApplier owner;
    /**
     * Captured when the subscription is built, so the callback in place at that moment receives
     * the error, not one set later.
     */
    public final AbstractEffectApplier.BitmapCallback callback;

    public EffectSessionErrorConsumer(AbstractEffectApplier owner, AbstractEffectApplier.BitmapCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    public static io.reactivex.functions.Consumer create(AbstractEffectApplier owner, AbstractEffectApplier.BitmapCallback callback) {
        return new EffectSessionErrorConsumer(owner, callback);
    }

    @Override
    public final void accept(Object throwable) {
        AbstractEffectApplier.onClearAllEffectsError(owner, callback, (Throwable) throwable);
    }
}
