package com.renvivel.perfectlib;

import java.util.List;
import java.util.concurrent.Callable;

public final class LoadListCallable implements Callable {
    public final CoreRenderer owner;
    public final List list;

    public LoadListCallable(final CoreRenderer owner, final List list) {
        this.owner = owner;
        this.list = list;
    }

    public static Callable create(final CoreRenderer owner, final List list) {
        return new LoadListCallable(owner, list);
    }

    @Override
    public final Object call() {
        return CoreRenderer.observeMappedVtoSettings(owner, list);
    }
}
