/*
 * RxJava Action that calls PerfectLib.logPreviewModeEnd with the boolean fixed at construction
 * each time it runs, so it can be attached to a completion hook.
 */
package com.renvivel.perfectlib;

public final class BooleanRunnable implements io.reactivex.functions.Action {

    public final boolean enabled;

    public BooleanRunnable(boolean enabled) {
        this.enabled = enabled;
    }

    public static io.reactivex.functions.Action create(boolean enabled) {
        return new BooleanRunnable(enabled);
    }

    @Override
    public final void run() {
        PerfectLib.logPreviewModeEnd(enabled);
    }
}
