/*
 * Rx function used on the error path: each Throwable goes to the static
 * ContentPreloader.onSkuError, and whatever that call returns becomes this function's result.
 */
package com.renvivel.perfectlib;

import sku.Sku;

public final class PreloadErrorMapper implements io.reactivex.functions.Function {
    public final ContentPreloader mPreloader;
    public final Sku mLookList;

    public PreloadErrorMapper(ContentPreloader preloader, Sku lookList) {
        mPreloader = preloader;
        mLookList = lookList;
    }

    public static io.reactivex.functions.Function create(ContentPreloader preloader, Sku lookList) {
        return new PreloadErrorMapper(preloader, lookList);
    }

    @Override
    public Object apply(Object error) {
        // Input must be a Throwable, otherwise ClassCastException.
        return ContentPreloader.onSkuError((Throwable) error);
    }
}
