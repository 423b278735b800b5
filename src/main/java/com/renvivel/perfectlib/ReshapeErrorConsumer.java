/*
 * Connects an Rx error path to a VtoApplier.ReshapeIntensitiesCallback. The callback is fixed at
 * creation, so every error this instance receives goes to that same callback, and any
 * non-Throwable item throws ClassCastException.
 */
package com.renvivel.perfectlib;

/**
 * Routes each received Throwable to MakeupCamInternal.handleReshapeIntensitiesError, together with the
 * captured reshape intensities callback.
 */
public final class ReshapeErrorConsumer implements io.reactivex.functions.Consumer {
    public final VtoApplier.ReshapeIntensitiesCallback callback;

    public ReshapeErrorConsumer(VtoApplier.ReshapeIntensitiesCallback callback) {
        this.callback = callback;
    }

    public static io.reactivex.functions.Consumer create(VtoApplier.ReshapeIntensitiesCallback callback) {
        return new ReshapeErrorConsumer(callback);
    }

    @Override
    public final void accept(Object obj) {
        MakeupCamInternal.handleReshapeIntensitiesError(callback, (Throwable) obj);
    }
}
