/*
 * RxJava Function that discards its input and returns preloader.preloadAll() for the
 * ContentPreloader fixed at construction, so any upstream item serves only as a trigger.
 */
package com.renvivel.perfectlib;

public final class PreloaderApplyFunction implements io.reactivex.functions.Function {
    public final ContentPreloader preloader;

    public PreloaderApplyFunction(final ContentPreloader preloader) {
        this.preloader = preloader;
    }

    public static io.reactivex.functions.Function create(final ContentPreloader preloader) {
        return new PreloaderApplyFunction(preloader);
    }

    @Override
    public final Object apply(Object t) {
        return preloader.preloadAll();
    }
}
