package com.renvivel.perfectlib;

public final class ContentPreloadRunnable3 implements io.reactivex.functions.Action {
    public static final ContentPreloadRunnable3 INSTANCE = new ContentPreloadRunnable3();

    public static io.reactivex.functions.Action getInstance() {
        return INSTANCE;
    }

    @Override
    public void run() {
        // Stateless shared action that logs look completion when run.
        ContentPreloader.logLookComplete();
    }
}
