package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

/**
 * Defers ContentPreloader.identity2 until call(); the path is fixed at construction.
 */
public final class PreloadStringCallable implements Callable {
    public final String path;

    public PreloadStringCallable(String path) {
        this.path = path;
    }

    public static Callable create(String path) {
        return new PreloadStringCallable(path);
    }

    @Override
    public Object call() {
        return ContentPreloader.identity2(path);
    }
}
