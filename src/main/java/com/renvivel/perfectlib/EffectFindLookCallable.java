/*
 * Defers PhotoMakeupInternal.findLookOrThrow on the captured name until call runs; its result or
 * exception passes straight out of call.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

public final class EffectFindLookCallable implements Callable {
    public final String name;

    public EffectFindLookCallable(String name) {
        this.name = name;
    }

    public static Callable create(String name) {
        return new EffectFindLookCallable(name);
    }

    @Override
    public Object call() {
        return PhotoMakeupInternal.findLookOrThrow(name);
    }
}
