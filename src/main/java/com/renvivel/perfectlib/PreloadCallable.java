package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

/**
 * Starts a stream from this guid, which is passed through ContentPreloader.identity when the task
 * calls it.
 */
public final class PreloadCallable implements Callable {
    public final String guid;

    public PreloadCallable(String guid) {
        this.guid = guid;
    }

    public static Callable create(String guid) {
        return new PreloadCallable(guid);
    }

    @Override
    public final Object call() {
        return ContentPreloader.identity(guid);
    }
}
