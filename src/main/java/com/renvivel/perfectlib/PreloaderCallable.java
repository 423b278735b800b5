/*
 * Wraps readFunStickerTemplates on the bound ContentPreloader in a Callable, so the read happens
 * only when call() runs, on the caller's thread, and its result is returned unchanged.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

public final class PreloaderCallable implements Callable {
    public final ContentPreloader preloader;

    public PreloaderCallable(ContentPreloader contentPreloader) {
        this.preloader = contentPreloader;
    }

    public static Callable create(ContentPreloader contentPreloader) {
        return new PreloaderCallable(contentPreloader);
    }

    @Override
    public final Object call() {
        return this.preloader.readFunStickerTemplates();
    }
}
