package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

/**
 * Stateless singleton deferring NailLookHandler.fetchServerLooksIfNeeded until call().
 */
public final class NailLookCallable2 implements Callable {
    public static final NailLookCallable2 INSTANCE = new NailLookCallable2();

    public static Callable instance() {
        return INSTANCE;
    }

    @Override
    public Object call() {
        return NailLookHandler.fetchServerLooksIfNeeded();
    }
}
