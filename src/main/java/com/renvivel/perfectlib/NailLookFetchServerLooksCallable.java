/*
 * Lets the server-look fetch be handed to an executor or future as a plain Callable; its result is
 * whatever NailLookHandler returns.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

/**
 * Stateless singleton deferring NailLookHandler.fetchServerLooksIfNeeded until call().
 */
public final class NailLookFetchServerLooksCallable implements Callable {
    public static final NailLookFetchServerLooksCallable INSTANCE = new NailLookFetchServerLooksCallable();

    /**
     * Every call returns the same object, so nothing is allocated per fetch.
     */
    public static Callable instance() {
        return INSTANCE;
    }

    @Override
    public Object call() {
        return NailLookHandler.fetchServerLooksIfNeeded();
    }
}
