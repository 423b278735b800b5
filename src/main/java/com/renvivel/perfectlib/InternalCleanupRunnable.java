package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.BuildFlags;

public final class InternalCleanupRunnable implements FunctionalTypes.Action2 {
    public static final InternalCleanupRunnable INSTANCE = new InternalCleanupRunnable();

    public static FunctionalTypes.Action2 getInstance() {
        return INSTANCE;
    }

    @Override // FunctionalTypes.Action2
    public final void run() {
        // Stateless, so one shared INSTANCE runs BuildFlags.cleanup whenever the action fires.
        BuildFlags.cleanup();
    }
}
