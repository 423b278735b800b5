/*
 * Stateless Callable, shared through INSTANCE, whose every call() returns a new empty HashSet from
 * Guava's Sets, so no two callers get the same set.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

public final class InitCallable implements Callable {
    public static final InitCallable INSTANCE = new InitCallable();

    public static Callable getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object call() {
        return com.google.common.collect.Sets.newHashSet();
    }
}
