/*
 * RxJava Action that wraps one LookHandler.ClearCallback and calls its onCleared method each time
 * it runs.
 */
package com.renvivel.perfectlib;

public final class ClearAction implements io.reactivex.functions.Action {

    public final LookHandler.ClearCallback callback;

    public ClearAction(LookHandler.ClearCallback callback) {
        this.callback = callback;
    }

    public static io.reactivex.functions.Action create(LookHandler.ClearCallback callback) {
        return new ClearAction(callback);
    }

    @Override
    public final void run() {
        // A null callback given at creation shows up here as a NullPointerException.
        callback.onCleared();
    }
}
