/*
 * Adapts a ResultCallback to the initial callback held in a PerfectLib.ErrorCollector: on success
 * or on failure it logs the collected preload errors and passes them along with the outcome.
 */
package com.renvivel.perfectlib;

import java.util.Set;

public final class InitialCallbackWrapper extends callback.ResultCallback<Object> {
    public PerfectLib.ErrorCollector holder;

    public InitialCallbackWrapper(final PerfectLib.ErrorCollector holder) {
        this.holder = holder;
    }

    @Override
    public final void onSuccess(final Object object) {
        // A successful result must be a Set; it is cast before use.
        final Set set = (Set)object;
        final PerfectLib.ErrorCollector holder = this.holder;
        app.core.Logger.info("InitialCallbackWrapper", "[onInitialized] preloadError=" + holder.errors);
        holder.initialCallback.onInitialized(set, holder.errors);
    }

    @Override
    public final void onFailure(final Throwable t) {
        final PerfectLib.ErrorCollector holder = this.holder;
        app.core.Logger.error("InitialCallbackWrapper", "[onFailure] preloadError=" + holder.errors);
        holder.initialCallback.onFailure(t, holder.errors);
    }
}
