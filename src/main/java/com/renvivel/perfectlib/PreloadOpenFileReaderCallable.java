/*
 * Callable whose call() returns ContentPreloader.openFileReader's result for one file fixed at
 * construction.
 */
package com.renvivel.perfectlib;

import java.io.File;
import java.util.concurrent.Callable;

/**
 * Defers ContentPreloader.openFileReader for the captured file until call() runs.
 */
public final class PreloadOpenFileReaderCallable implements Callable {
    public final File file;

    public PreloadOpenFileReaderCallable(File file) {
        this.file = file;
    }

    public static Callable create(File file) {
        return new PreloadOpenFileReaderCallable(file);
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        // call() declares no checked exceptions, so only unchecked ones from openFileReader can
        // leave it.
        return ContentPreloader.openFileReader(file);
    }
}
