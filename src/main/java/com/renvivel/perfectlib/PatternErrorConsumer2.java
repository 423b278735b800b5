package com.renvivel.perfectlib;

/**
 * Reports an effect-id failure for the captured owner and callback. The emitted value must be a
 * Throwable, otherwise ClassCastException.
 */
public final class PatternErrorConsumer2 implements io.reactivex.functions.Consumer {
    public final AbstractEffectApplier mOwner;
    public final AbstractEffectApplier.EffectIdsCallback mCallback;

    public PatternErrorConsumer2(AbstractEffectApplier owner, AbstractEffectApplier.EffectIdsCallback callback) {
        mOwner = owner;
        mCallback = callback;
		
    }

    public static io.reactivex.functions.Consumer create(AbstractEffectApplier owner, AbstractEffectApplier.EffectIdsCallback callback) {
        return new PatternErrorConsumer2(owner, callback);
    }

    @Override
    public void accept(Object data) {
        AbstractEffectApplier.onGetEffectIdsError(mOwner, mCallback, (Throwable) data);
    }
}
