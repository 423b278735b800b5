/*
 * Stateless RxJava Action, shared as INSTANCE, that calls NailLookHandler.logClearAllEnded each
 * time it runs.
 */
package com.renvivel.perfectlib;

public final class NailLookInitRunnable implements io.reactivex.functions.Action {
    public static final NailLookInitRunnable INSTANCE = new NailLookInitRunnable();

    public static io.reactivex.functions.Action getInstance() {
        return INSTANCE;
    }

    @Override // io.reactivex.functions.Action
    public final void run() {
        // No arguments are passed to the call.
        NailLookHandler.logClearAllEnded();
    }
}
