package com.renvivel.perfectlib;

/**
 * Logs the end of preview mode using the flag captured at construction, not one read at run time.
 */
public final class BooleanRunnable implements iu.a_2 {

    public final boolean enabled;

    public BooleanRunnable(boolean enabled) {
        this.enabled = enabled;
    }

    public static iu.a_2 create(boolean enabled) {
        return new BooleanRunnable(enabled);
    }

    @Override
    public final void run() {
        PerfectLib.logPreviewModeEnd(enabled);
    }
}
