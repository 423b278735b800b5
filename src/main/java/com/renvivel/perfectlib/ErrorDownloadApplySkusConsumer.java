/*
 * Error handler for an RxJava chain that keeps an AbstractEffectApplier and its BitmapCallback and
 * hands each received Throwable to AbstractEffectApplier.onDownloadApplySkusError.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

public final class ErrorDownloadApplySkusConsumer implements Consumer {
    public final AbstractEffectApplier owner;
    public final AbstractEffectApplier.BitmapCallback listener;

    public ErrorDownloadApplySkusConsumer(final AbstractEffectApplier owner, final AbstractEffectApplier.BitmapCallback listener) {
        this.owner = owner;
        this.listener = listener;
    }

    public static Consumer create(final AbstractEffectApplier owner, final AbstractEffectApplier.BitmapCallback listener) {
        return new ErrorDownloadApplySkusConsumer(owner, listener);
    }

    @Override
    public final void accept(final Object object) {
        // The item must be a Throwable; owner and listener are fixed at creation, so every error
        // reaches the same callback.
        AbstractEffectApplier.onDownloadApplySkusError(owner, listener, (Throwable) object);
    }
}
