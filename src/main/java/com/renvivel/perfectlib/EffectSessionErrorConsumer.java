package com.renvivel.perfectlib;

/**
 * Failure sink for clear-all-effects that reports the error to the session and its apply listener.
 */
public final class EffectSessionErrorConsumer
        implements io.reactivex.functions.Consumer {
    public final EffectSession owner;
    public final EffectSession.ApplyListener callback;

    public EffectSessionErrorConsumer(EffectSession owner, EffectSession.ApplyListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    public static io.reactivex.functions.Consumer create(EffectSession owner, EffectSession.ApplyListener callback) {
        return new EffectSessionErrorConsumer(owner, callback);
    }

    /**
     * The session and listener are fixed at creation; non-Throwable input fails the cast.
     */
    @Override
    public final void accept(Object throwable) {
        EffectSession.onClearAllEffectsFailure(owner, callback, (Throwable) throwable);
    }
}
