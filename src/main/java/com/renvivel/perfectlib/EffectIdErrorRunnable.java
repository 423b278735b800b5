/*
 * Carries an error and an effect-id callback, so the failure can be reported later, on whichever
 * thread runs this, through PhotoMakeupInternal.postGetEffectIdsFailure.
 */
package com.renvivel.perfectlib;

public final class EffectIdErrorRunnable implements Runnable {
    public final Throwable error;
    public final VtoApplier.EffectIdCallback callback;

    public EffectIdErrorRunnable(final Throwable error, final VtoApplier.EffectIdCallback callback) {
        this.error = error;
        this.callback = callback;
    }

    public static Runnable create(final Throwable error, final VtoApplier.EffectIdCallback callback) {
        return new EffectIdErrorRunnable(error, callback);
    }

    @Override
    public final void run() {
        // Both values pass through unchanged; a null callback is not checked here.
        PhotoMakeupInternal.postGetEffectIdsFailure(error, callback);
    }
}
