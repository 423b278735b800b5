/*
 * Stateless RxJava Action, shared through INSTANCE, that calls BuildFlags.cleanup each time it
 * runs.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.BuildFlags;

public final class InternalCleanupRunnable implements io.reactivex.functions.Action {
    public static final InternalCleanupRunnable INSTANCE = new InternalCleanupRunnable();

    public static io.reactivex.functions.Action getInstance() {
        return INSTANCE;
    }

    @Override // io.reactivex.functions.Action
    public final void run() {
        // Takes no arguments and holds no state, so repeated runs repeat the call.
        BuildFlags.cleanup();
    }
}
