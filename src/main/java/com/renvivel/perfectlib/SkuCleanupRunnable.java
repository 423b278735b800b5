/*
 * RxJava Action that, when run, calls SkuHandler.refreshSkuData with the captured SkuHandler and
 * InternalCache; construction does no work.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.InternalCache;
import io.reactivex.functions.Action;

public final class SkuCleanupRunnable implements Action {
    public final SkuHandler handler;
    public final InternalCache session;

    public SkuCleanupRunnable(SkuHandler handler, InternalCache session) {
        this.handler = handler;
        this.session = session;
    }

    public static Action create(SkuHandler handler, InternalCache session) {
        return new SkuCleanupRunnable(handler, session);
    }

    @Override
    public final void run() {
        // The handler instance is passed as an argument because refreshSkuData is static.
        SkuHandler.refreshSkuData(
                this.handler,
                this.session
        );
    }
}
