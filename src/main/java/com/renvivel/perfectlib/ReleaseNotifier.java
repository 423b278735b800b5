/*
 * ResultCallback adapter that reports only completion: onDone forwards to the release callback,
 * while success values and failures are ignored.
 */
package com.renvivel.perfectlib;

import callback.ResultCallback;

public final class ReleaseNotifier extends ResultCallback<Object> {
    public PerfectLib.ReleaseCallback releaseCallback;

    public ReleaseNotifier(final PerfectLib.ReleaseCallback callback) {
        this.releaseCallback = callback;
    }

    @Override
    public final void onSuccess(final Object object) {

    }

    @Override
    public final void onDone() {
        // The release callback is told only that the work is done; this class never passes it a
        // result or an error.
        releaseCallback.onReleased();
    }

    @Override
    public final void onFailure(final Throwable error) {

    }
}
