package com.renvivel.perfectlib;

import java.io.File;
import java.util.concurrent.Callable;

/**
 * Defers ContentPreloader.openFileReader for the captured file until call() runs.
 */
public final class PreloadCallable2 implements Callable {
    public final File file;

    public PreloadCallable2(File file) {
        this.file = file;
    }

    public static Callable create(File file) {
        return new PreloadCallable2(file);
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        return ContentPreloader.openFileReader(file);
    }
}
