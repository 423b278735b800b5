/*
 * Rx error consumer that forwards each Throwable, together with the owning AbstractEffectApplier
 * and the caller's EffectIdsCallback, to AbstractEffectApplier.onGetEffectIdsError.
 */
package com.renvivel.perfectlib;

public final class PatternEffectIdsErrorConsumer implements io.reactivex.functions.Consumer {
    public final AbstractEffectApplier mOwner;
    public final AbstractEffectApplier.EffectIdsCallback mCallback;

    public PatternEffectIdsErrorConsumer(AbstractEffectApplier owner, AbstractEffectApplier.EffectIdsCallback callback) {
        mOwner = owner;
        mCallback = callback;
		
    }

    public static io.reactivex.functions.Consumer create(AbstractEffectApplier owner, AbstractEffectApplier.EffectIdsCallback callback) {
        return new PatternEffectIdsErrorConsumer(owner, callback);
    }

    @Override
    public void accept(Object data) {
        // The owner is passed in explicitly because the handler is static; a non-Throwable item
        // throws ClassCastException before the handler runs.
        AbstractEffectApplier.onGetEffectIdsError(mOwner, mCallback, (Throwable) data);
    }
}
