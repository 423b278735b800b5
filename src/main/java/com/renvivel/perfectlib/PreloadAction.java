/*
 * Shared, stateless RxJava Action whose run calls ContentPreloader.logFunStickerDone; one instance
 * is reused for every subscription.
 */
package com.renvivel.perfectlib;

public final class PreloadAction implements io.reactivex.functions.Action {

    public static final PreloadAction instance = new PreloadAction();

    public static io.reactivex.functions.Action getInstance() {
        return instance;
    }

    @Override
    public final void run() {
        ContentPreloader.logFunStickerDone();
    }
}
