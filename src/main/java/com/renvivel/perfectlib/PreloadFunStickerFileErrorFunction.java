/*
 * RxJava error mapper that binds a preloader, a sticker file and a name, and replaces each failure
 * with what ContentPreloader.onFunStickerFailure returns for them.
 */
package com.renvivel.perfectlib;

import java.io.File;

public final class PreloadFunStickerFileErrorFunction implements io.reactivex.functions.Function {
    public final ContentPreloader preloader;
    public final File file;
    public final String name;

    /**
     * All three values are fixed here and passed unchanged on every failure this instance handles.
     */
    public PreloadFunStickerFileErrorFunction(ContentPreloader preloader, File file, String name) {
        this.preloader = preloader;
        this.file = file;
        this.name = name;
    }

    /**
     * Static factory that returns the mapper typed as the Rx Function interface.
     */
    public static io.reactivex.functions.Function create(ContentPreloader preloader, File file, String name) {
        return new PreloadFunStickerFileErrorFunction(preloader, file, name);
    }

    @Override
    public Object apply(Object item) {
        // Maps a Throwable item to the result of onFunStickerFailure for the captured preloader,
        // file and name.
        return ContentPreloader.onFunStickerFailure(preloader, file, name, (Throwable) item);
    }
}
