/*
 * Holds the arguments of AdLoader.load so the load can run on a background executor. When run, it
 * builds an AdLoadRequest from them and starts it with the callback, which is the same work load
 * does inline when the background flags are off.
 */
package app.ads;

import android.content.Context;

import adcore.AdLoadRequest;

import adrequest.AdRequest;
import adrequest.RequestSignals;

/**
 * Runs the load on the executor it is submitted to.
 */
public final class LoadTask implements Runnable {
    public final AdRequest adRequest;

    public final LoadCallback callback;

    public final Context context;

    public final RequestSignals signals;

    public LoadTask(Context context, final AdRequest adRequest, final RequestSignals signals, final LoadCallback callback) {
        this.context = context;
        this.adRequest = adRequest;
        this.signals = signals;
        this.callback = callback;
    }

    /**
     * signals may be null; in that case the request gets null in place of signals.getData().
     */
    @Override
    public final void run() {
        (new AdLoadRequest(context, adRequest, signals == null ? null : signals.getData()))
            .start(callback);
    }
}
