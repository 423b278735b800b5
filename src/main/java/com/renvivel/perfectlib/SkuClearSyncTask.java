/*
 * Action that takes no stream item and, when run, calls SkuHandler.clearSyncTask with the handler
 * and InternalCache captured at creation; create is a plain factory for the same constructor.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.InternalCache;

public final class SkuClearSyncTask implements io.reactivex.functions.Action {
    public final InternalCache context;
    public final SkuHandler handler;

    public SkuClearSyncTask(SkuHandler handler, InternalCache context) {
        this.handler = handler;
        this.context = context;
    }

    public static io.reactivex.functions.Action create(SkuHandler handler, InternalCache context) {
        return new SkuClearSyncTask(handler, context);
    }

    @Override
    public final void run() {
        SkuHandler.clearSyncTask(handler, context);
    }
}
