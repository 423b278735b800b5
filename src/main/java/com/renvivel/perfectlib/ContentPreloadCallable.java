/*
 * Defers ContentPreloader.preloadIdSystemComponent until call() runs, passing the captured
 * preloader and name in that order. The result is returned unchanged, and any unchecked exception
 * it throws propagates out of call().
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

public final class ContentPreloadCallable implements Callable {
    public final ContentPreloader preloader;
    public final String name;

    public ContentPreloadCallable(ContentPreloader preloader, String name) {
        this.preloader = preloader;
        this.name = name;
    }

    public static Callable create(ContentPreloader preloader, String name) {
        return new ContentPreloadCallable(preloader, name);
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        return ContentPreloader.preloadIdSystemComponent(preloader, name);
    }
}
