package com.renvivel.perfectlib;

/**
 * Binds a failure to its download-and-apply callback, so PhotoMakeupInternal.postApplyLookGuidFailure can be
 * scheduled as a Runnable and run later.
 */
public final class ErrorLookGuidCallbackRunnable implements Runnable {
    public final Throwable error;
    public final VtoApplier.DownloadAndApplyCallback callback;

    public ErrorLookGuidCallbackRunnable(Throwable th, VtoApplier.DownloadAndApplyCallback downloadAndApplyCallback) {
        this.error = th;
        this.callback = downloadAndApplyCallback;
    }

    public static Runnable create(Throwable th, VtoApplier.DownloadAndApplyCallback downloadAndApplyCallback) {
        return new ErrorLookGuidCallbackRunnable(th, downloadAndApplyCallback);
    }

    @Override // java.lang.Runnable
    public void run() {
        PhotoMakeupInternal.postApplyLookGuidFailure(this.error, this.callback);
    }
}
