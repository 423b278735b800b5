/*
 * RxJava error consumer for one look download: it captures the LookInfo and the download callback,
 * and calls LookHandler.onDownloadError with both for each Throwable it receives.
 */
package com.renvivel.perfectlib;

public final class LookDownloadErrorConsumer implements io.reactivex.functions.Consumer {

    public final LookInfo info;

    public final LookHandler.DownloadCallback callback;

    public LookDownloadErrorConsumer(LookInfo info, LookHandler.DownloadCallback callback) {
        this.info = info;
        this.callback = callback;
    }

    public static io.reactivex.functions.Consumer create(LookInfo info, LookHandler.DownloadCallback callback) {
        return new LookDownloadErrorConsumer(info, callback);
    }

    @Override
    public final void accept(Object error) {
        // Arguments go in the order info, callback, error.
        LookHandler.onDownloadError(info, callback, (Throwable) error);
    }
}
