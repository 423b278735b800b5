/*
 * Stateless Rx completion action; getInstance always returns the single shared INSTANCE, and each
 * run only logs SKU completion through ContentPreloader.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Action;

public final class ContentPreloadSkuDoneRunnable implements Action {
    public static final ContentPreloadSkuDoneRunnable INSTANCE = new ContentPreloadSkuDoneRunnable();

    public static Action getInstance() {
        return INSTANCE;
    }

    @Override
    public final void run() {
        ContentPreloader.logSkuComplete();
    }
}
