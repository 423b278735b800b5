/*
 * Runnable that keeps a failure and its callback together so that
 * PhotoMakeupInternal.postApplySkusFailure receives both when the runnable runs, on whatever
 * thread runs it.
 */
package com.renvivel.perfectlib;

public final class ApplySkusErrorRunnable implements Runnable {
    public final Throwable mError;
    public final VtoApplier.ApplyCallback mCallback;

    public ApplySkusErrorRunnable(Throwable error, VtoApplier.ApplyCallback callback) {
        mError = error;
        mCallback = callback;
    }

    public static Runnable create(Throwable error, VtoApplier.ApplyCallback callback) {
        return new ApplySkusErrorRunnable(error, callback);
    }

    @Override
    public void run() {
        // Both values were fixed at construction, so later changes elsewhere cannot swap the error
        // or callback.
        PhotoMakeupInternal.postApplySkusFailure(mError, mCallback);
    }
}
