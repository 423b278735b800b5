/*
 * Implements an Rx Action, which takes no arguments, and passes the captured handler and cache to
 * NailLookHandler.clearSyncTaskOnDone. It never sees stream values or errors, only the point at
 * which it is invoked.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.InternalCache;

public final class NailLookRunnable implements io.reactivex.functions.Action {
    public final NailLookHandler handler;
    public final InternalCache context;

    public NailLookRunnable(NailLookHandler handler, InternalCache context2) {
        this.handler = handler;
        this.context = context2;
    }

    public static io.reactivex.functions.Action create(NailLookHandler handler, InternalCache context) {
        return new NailLookRunnable(handler, context);
    }

    @Override
    public final void run() {
        NailLookHandler.clearSyncTaskOnDone(handler, context);
    }
}
