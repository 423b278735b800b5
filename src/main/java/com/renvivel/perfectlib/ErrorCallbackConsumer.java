/*
 * RxJava Consumer that routes each Throwable it receives to
 * PhotoMakeupInternal.onDownloadAndApplyLookError, together with the path and
 * DownloadAndApplyCallback captured at construction; BitmapCallbackConsumer has the same shape and
 * takes the same two values.
 */
package com.renvivel.perfectlib;

public final class ErrorCallbackConsumer implements io.reactivex.functions.Consumer {
    public final String path;
    public final VtoApplier.DownloadAndApplyCallback callback;

    public ErrorCallbackConsumer(final String path, final VtoApplier.DownloadAndApplyCallback callback) {
        this.path = path;
        this.callback = callback;
    }

    public static io.reactivex.functions.Consumer create(final String path, final VtoApplier.DownloadAndApplyCallback callback) {
        return new ErrorCallbackConsumer(path, callback);
    }

    @Override
    public final void accept(Object t) {
        PhotoMakeupInternal.onDownloadAndApplyLookError(path, callback, (Throwable) t);
    }
}
