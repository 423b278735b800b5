package com.renvivel.perfectlib;

/**
 * Captures a download failure and its callback so that PhotoMakeupInternal.onDownloadLookFailure runs
 * later, on whatever thread executes this runnable.
 */
public final class ErrorCallbackRunnable implements Runnable {
    public final Throwable error;
    public final VtoApplier.DownloadAndApplyCallback callback;

    public ErrorCallbackRunnable(Throwable th, VtoApplier.DownloadAndApplyCallback downloadAndApplyCallback) {
        this.error = th;
        this.callback = downloadAndApplyCallback;
    }

    public static Runnable create(Throwable th, VtoApplier.DownloadAndApplyCallback downloadAndApplyCallback) {
        return new ErrorCallbackRunnable(th, downloadAndApplyCallback);
    }

    @Override
    public final void run() {
        PhotoMakeupInternal.postDownloadAndApplyLookFailure(this.error, this.callback);
    }
}
