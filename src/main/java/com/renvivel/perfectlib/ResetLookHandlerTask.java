package com.renvivel.perfectlib;

public final class ResetLookHandlerTask implements FunctionalTypes.Action2 {
    public static final ResetLookHandlerTask INSTANCE = new ResetLookHandlerTask();

    public static FunctionalTypes.Action2 getInstance() {
        return INSTANCE;
    }

    @Override // FunctionalTypes.Action2
    public final void run() {
        // Stateless, so one shared INSTANCE serves every clear-all completion.
        LookHandler.onClearAllEnded();
    }
}
