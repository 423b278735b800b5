package com.renvivel.perfectlib;

import functions.Action2;

/**
 * Shared stateless action that calls CollectionHelper.logDownloadSkuSetsEnd.
 */
public final class PreloadRunnable implements Action2 {
    public static final PreloadRunnable INSTANCE = new PreloadRunnable();

    public static Action2 getInstance() {
        return INSTANCE;
    }

    @Override
    public final void run() {
        CollectionHelper.logDownloadSkuSetsEnd();
    }
}
