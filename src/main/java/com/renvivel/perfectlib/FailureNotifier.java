package com.renvivel.perfectlib;

/**
 * Runnable that reports a failure by handing the callback and error captured at creation to
 * PhotoMakeupInternal.notifyFailure when run.
 */
public final class FailureNotifier implements Runnable {
    public final VtoApplier.ApplyCallback callback;
    public final Throwable error;

    public FailureNotifier(final VtoApplier.ApplyCallback callback, final Throwable error) {
        this.callback = callback;
        this.error = error;
    }

    public static Runnable create(final VtoApplier.ApplyCallback callback, final Throwable error) {
        return new FailureNotifier(callback, error);
    }

    @Override
    public final void run() {
        PhotoMakeupInternal.notifyFailure(this.callback, this.error);
    }
}
