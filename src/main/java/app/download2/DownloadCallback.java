/*
 * Turns the end of a download future into a DownloadResult on the emitter future. On success, the
 * result is built from the listener's key and file, and the value passed in is ignored.
 */
package app.download2;

import com.renvivel.perfectlib.internal.SkipCallbackException;

/**
 * Completes the result future once the download future finishes.
 */
public final class DownloadCallback implements com.google.common.util.concurrent.FutureCallback {

    public BaseDownload listener;
    public com.google.common.util.concurrent.SettableFuture emitter;
    public com.google.common.util.concurrent.ListenableFuture future;

    public DownloadCallback(BaseDownload listener, com.google.common.util.concurrent.SettableFuture emitter, com.google.common.util.concurrent.ListenableFuture future) {
        this.listener = listener;
        this.emitter = emitter;
        this.future = future;
    }

    @Override
    public void onSuccess(Object result) {
        emitter.set(new BaseDownload.DownloadResult(listener.getKey(), listener.getFile()));
    }

    @Override
    public void onFailure(Throwable t) {
        // Cancellation is checked on the stored future rather than on t. A cancelled download
        // therefore fails with the SkipCallbackException marker, with t kept as its cause.
        if (future.isCancelled()) {
            emitter.setException(new SkipCallbackException("Download task had been canceled.", t));
        } else {
            emitter.setException(t);
        }
    }
}
