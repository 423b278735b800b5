/*
 * Stateless error mapper whose single shared INSTANCE hands each Throwable to
 * ContentPreloader.onSkuError and emits whatever that returns in its place.
 */
package com.renvivel.perfectlib;

public final class ContentPreloadErrorFunction implements io.reactivex.functions.Function {
    public ContentPreloadErrorFunction() {
    }

    public static io.reactivex.functions.Function getInstance() {
        return INSTANCE;
    }

    public static final ContentPreloadErrorFunction INSTANCE = new ContentPreloadErrorFunction();

    @Override
    public final java.lang.Object apply(java.lang.Object p0) {
        return ContentPreloader.onSkuError((Throwable) p0);
    }
}
