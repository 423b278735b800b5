package com.renvivel.perfectlib;

public final class ContentPreloadRunnable3 implements Functions.Action2 {
    public static final ContentPreloadRunnable3 INSTANCE = new ContentPreloadRunnable3();

    public static Functions.Action2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void run() {
        // Stateless shared action that logs look completion when run.
        ContentPreloader.logLookComplete();
    }
}
