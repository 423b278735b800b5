package com.renvivel.perfectlib;

import functions.Action2;

public final class ContentPreloadRunnable2 implements Action2 {
    public static final ContentPreloadRunnable2 INSTANCE = new ContentPreloadRunnable2();

    public static Action2 getInstance() {
        return INSTANCE;
    }

    @Override
    public final void run() {
        ContentPreloader.logSkuComplete();
    }
}
