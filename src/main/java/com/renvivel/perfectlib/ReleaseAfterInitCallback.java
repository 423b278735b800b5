/*
 * Runs once a pending init finishes so that a waiting release can go on: success starts
 * PerfectLib.runReleaseChain with the future, while failure only logs and completes the future
 * itself.
 */
package com.renvivel.perfectlib;

public final class ReleaseAfterInitCallback extends callback.ResultCallback<Object> {
    public com.google.common.util.concurrent.SettableFuture callback;

    public ReleaseAfterInitCallback(com.google.common.util.concurrent.SettableFuture callback) {
        this.callback = callback;
    }

    @Override
    public final void onFailure(Throwable arg0) {
        app.core.Logger.i("PerfectLib", "Release task waits for init task but init task failed. So, it already released SDK", arg0);
        callback.set("PerfectLib");
    }

    @Override
    public final void onSuccess(Object arg0) {
        PerfectLib.runReleaseChain(callback);
    }
}
