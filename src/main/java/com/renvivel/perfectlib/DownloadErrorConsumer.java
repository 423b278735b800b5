package com.renvivel.perfectlib;

/**
 * Error consumer that forwards each error to onLookAppliedError, along with the name and
 * download-and-apply callback stored at construction.
 */
public final class DownloadErrorConsumer implements io.reactivex.functions.Consumer {
    public final String name;

    public final VtoApplier.DownloadAndApplyCallback callback;

    public DownloadErrorConsumer(String name, VtoApplier.DownloadAndApplyCallback callback) {
        this.name = name;
        this.callback = callback;
    }

    public static io.reactivex.functions.Consumer create(String name, VtoApplier.DownloadAndApplyCallback callback) {
        return new DownloadErrorConsumer(name, callback);
    }

    @Override
    public void accept(Object err) {
        // The emitted object must be a Throwable. The name goes first, then the callback, matching
        // the parameter order of onLookAppliedError.
        PhotoMakeupInternal.onLookAppliedError(name, callback, (Throwable) err);
    }
}
