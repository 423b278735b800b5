package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

/**
 * Starts a stream from this guid: call() hands it back unchanged.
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
        return guid;
    }
}
