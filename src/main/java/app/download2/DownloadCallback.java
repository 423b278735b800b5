package app.download2;

import com.renvivel.perfectlib.internal.SkipCallbackException;

/**
 * Completes the result future once the download future finishes.
 */
public final class DownloadCallback implements wt.a_2 {

    public BaseDownload listener;
    public wt.e_2 emitter;
    public wt.c_2 future;

    public DownloadCallback(BaseDownload listener, wt.e_2 emitter, wt.c_2 future) {
        this.listener = listener;
        this.emitter = emitter;
        this.future = future;
    }

    @Override
    public void onSuccess(Object result) {
        // Key and file are read from the download only at completion.
        emitter.C(new BaseDownload.DownloadResult(listener.getKey(), listener.getFile()));
    }

    @Override
    public void onFailure(Throwable t) {
        // A failure after cancellation is wrapped in SkipCallbackException, so subscribers can
        // tell it apart from a real download error.
        if (future.isCancelled()) {
            emitter.D(new SkipCallbackException("Download task had been canceled.", t));
        } else {
            emitter.D(t);
        }
    }
}
