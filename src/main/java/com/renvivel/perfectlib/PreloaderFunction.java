/*
 * Maps a fun-sticker template entry to the result of preloadFunStickerContent on the
 * ContentPreloader stored at construction, so a stream can preload each template in turn.
 */
package com.renvivel.perfectlib;

public final class PreloaderFunction implements io.reactivex.functions.Function {
    public final ContentPreloader preloader;

    public PreloaderFunction(ContentPreloader preloader) {
        this.preloader = preloader;
    }

    public static io.reactivex.functions.Function create(ContentPreloader preloader) {
        return new PreloaderFunction(preloader);
    }

    @Override
    public Object apply(Object template) {
        return preloader.preloadFunStickerContent((ContentPreloader.FunStickerMetadata.FunStickerTemplateEntry) template);
    }
}
