package com.renvivel.perfectlib;

public final class NailLookInitRunnable implements FunctionalTypes.Action2 {
    public static final NailLookInitRunnable INSTANCE = new NailLookInitRunnable();

    public static FunctionalTypes.Action2 getInstance() {
        return INSTANCE;
    }

    @Override // FunctionalTypes.Action2
    public final void run() {
        // Stateless, so one shared INSTANCE logs every clear-all end.
        NailLookHandler.logClearAllEnded();
    }
}
