/*
 * A shared, stateless RxJava Action whose run() only calls CollectionHelper.logDownloadSkuSetsEnd,
 * so it can serve as a completion callback.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Action;

public final class PreloadRunnable implements Action {
    public static final PreloadRunnable INSTANCE = new PreloadRunnable();

    public static Action getInstance() {
        return INSTANCE;
    }

    @Override
    public final void run() {
        CollectionHelper.logDownloadSkuSetsEnd();
    }
}
