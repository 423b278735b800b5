/*
 * RxJava function that maps each String to the result of preloadIdSystemContent on the
 * ContentPreloader captured at construction.
 */
package com.renvivel.perfectlib;

public final class PreloadStringMapper implements io.reactivex.functions.Function {
    public final ContentPreloader preloader;

    public PreloadStringMapper(final ContentPreloader preloader) {
        this.preloader = preloader;
    }

    public static io.reactivex.functions.Function create(final ContentPreloader preloader) {
        return new PreloadStringMapper(preloader);
    }

    @Override
    public final Object apply(final Object object) {
        // Calls an instance method, so a null preloader fails here rather than at construction.
        return this.preloader.preloadIdSystemContent((String)object);
    }
}
