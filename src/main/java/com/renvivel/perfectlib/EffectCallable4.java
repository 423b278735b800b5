package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

public final class EffectCallable4 implements Callable {
    public final String name;

    public EffectCallable4(String name) {
        this.name = name;
    }

    public static Callable create(String name) {
        return new EffectCallable4(name);
    }

    @Override
    public Object call() {
        // The lookup is deferred until call(); any exception it throws surfaces from call().
        return PhotoMakeupInternal.findLookOrThrow(name);
    }
}
