package com.renvivel.perfectlib;

import io.reactivex.functions.Action;

public final class ContentPreloadRunnable2 implements Action {
    public static final ContentPreloadRunnable2 INSTANCE = new ContentPreloadRunnable2();

    public static Action getInstance() {
        return INSTANCE;
    }

    @Override
    public final void run() {
        ContentPreloader.logSkuComplete();
    }
}
