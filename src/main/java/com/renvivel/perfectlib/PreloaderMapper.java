package com.renvivel.perfectlib;

import app.makeup.metadata.AlviRelMetadata;

/**
 * Preloads content for each metadata item with the captured preloader. Input must be
 * AlviRelMetadata.
 */
public final class PreloaderMapper implements io.reactivex.functions.Function {
    public final ContentPreloader mPreloader;

    public PreloaderMapper(ContentPreloader preloader) {
        mPreloader = preloader;
		
    }

    public static io.reactivex.functions.Function create(ContentPreloader preloader) {
        return new PreloaderMapper(preloader);
    }

    @Override
    public Object apply(Object lookList) {
        return mPreloader.preloadLookContent((AlviRelMetadata) lookList);
    }
}
