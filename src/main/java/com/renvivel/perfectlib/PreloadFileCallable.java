/*
 * Callable that defers ContentPreloader.downloadLookContent for one metadata object until call()
 * runs, so the download happens on the invoking thread.
 */
package com.renvivel.perfectlib;

import java.io.FileNotFoundException;
import java.util.concurrent.Callable;

public final class PreloadFileCallable implements Callable {
    public final ContentPreloader preloader;
    public final app.makeup.metadata.AlviRelMetadata source;

    public PreloadFileCallable(ContentPreloader contentPreloader, app.makeup.metadata.AlviRelMetadata alviRelMetadata) {
        this.preloader = contentPreloader;
        this.source = alviRelMetadata;
    }

    public static Callable create(ContentPreloader contentPreloader, app.makeup.metadata.AlviRelMetadata alviRelMetadata) {
        return new PreloadFileCallable(contentPreloader, alviRelMetadata);
    }

    /**
     * FileNotFoundException is declared, so it passes straight through to whoever invokes call()
     * instead of being handled here.
     */
    @Override
    public final Object call() throws FileNotFoundException {
        return this.preloader.downloadLookContent(this.source);
    }
}
