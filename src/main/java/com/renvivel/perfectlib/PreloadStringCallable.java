package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

/**
 * Hands back the path, fixed at construction, when call() runs.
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
        return path;
    }
}
