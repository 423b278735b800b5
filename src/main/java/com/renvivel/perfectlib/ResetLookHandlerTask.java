/*
 * Stateless RxJava Action, shared as INSTANCE, that calls LookHandler.onClearAllEnded each time it
 * runs.
 */
package com.renvivel.perfectlib;

public final class ResetLookHandlerTask implements io.reactivex.functions.Action {
    public static final ResetLookHandlerTask INSTANCE = new ResetLookHandlerTask();

    public static io.reactivex.functions.Action getInstance() {
        return INSTANCE;
    }

    @Override // io.reactivex.functions.Action
    public final void run() {
        // Takes no arguments, so repeated runs repeat the call.
        LookHandler.onClearAllEnded();
    }
}
