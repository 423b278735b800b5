/*
 * Callback that holds initialisation until a release task has finished. On success it starts
 * PerfectLib.runInitChain with the stored future, configuration and error collector; on failure it
 * logs the error and completes the future exceptionally.
 */
package com.renvivel.perfectlib;

public final class InitAfterReleaseCallback extends callback.ResultCallback<Object> {

    public com.google.common.util.concurrent.SettableFuture callback;

    public Configuration configuration;

    public PerfectLib.ErrorCollector errorCollector;

    public InitAfterReleaseCallback(com.google.common.util.concurrent.SettableFuture callback, Configuration configuration, PerfectLib.ErrorCollector errorCollector) {
        this.callback = callback;
        this.configuration = configuration;
        this.errorCollector = errorCollector;
    }

    @Override
    public final void onFailure(Throwable th) {
        app.core.Logger.error("PerfectLib", "Init task waits for release task but release task failed. This should not happen!!", th);
        // Setting the exception here lets anyone waiting on the future see the release failure,
        // because the init chain is not started.
        this.callback.setException(th);
    }

    @Override
    public final void onSuccess(Object obj) {
        PerfectLib.runInitChain(this.callback, this.configuration, this.errorCollector);
    }
}
