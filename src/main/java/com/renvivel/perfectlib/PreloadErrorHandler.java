/*
 * RxJava function that maps each Throwable to ContentPreloader.onLookFailure of that Throwable.
 */
package com.renvivel.perfectlib;

public final class PreloadErrorHandler implements io.reactivex.functions.Function {
    public final ContentPreloader preloader;
    public final app.makeup.metadata.AlviRelMetadata listener;

    public PreloadErrorHandler(final ContentPreloader preloader, final app.makeup.metadata.AlviRelMetadata listener) {
        this.preloader = preloader;
        this.listener = listener;
    }

    public static io.reactivex.functions.Function create(final ContentPreloader preloader, final app.makeup.metadata.AlviRelMetadata listener) {
        return new PreloadErrorHandler(preloader, listener);
    }

    @Override
    public final Object apply(final Object object) {
        // The item is cast to Throwable; the call is static, so its result depends only on that
        // error.
        return ContentPreloader.onLookFailure((Throwable)object);
    }
}
