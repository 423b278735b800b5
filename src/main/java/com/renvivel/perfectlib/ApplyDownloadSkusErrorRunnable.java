package com.renvivel.perfectlib;

/**
 * Carries an error and callback so postDownloadAndApplySkusFailure can run later as a Runnable, on whichever
 * thread executes it.
 */
public final class ApplyDownloadSkusErrorRunnable implements Runnable {
    public final Throwable error;
    public final VtoApplier.ApplyCallback callback;

    public ApplyDownloadSkusErrorRunnable(Throwable error, VtoApplier.ApplyCallback callback) {
        this.error = error;
        this.callback = callback;
    }

    public static Runnable create(Throwable error, VtoApplier.ApplyCallback callback) {
        return new ApplyDownloadSkusErrorRunnable(error, callback);
    }

    @Override
    public void run() {
        PhotoMakeupInternal.postDownloadAndApplySkusFailure(error, callback);
    }
}
