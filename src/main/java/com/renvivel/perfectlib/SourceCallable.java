package com.renvivel.perfectlib;

import java.util.concurrent.Callable;
import resource.ResourceLoader;

public final class SourceCallable implements Callable {
    public final ResourceLoader source;

    public SourceCallable(ResourceLoader source) {
        this.source = source;
    }

    public static Callable create(ResourceLoader source) {
        return new SourceCallable(source);
    }

    @Override
    public final Object call() {
        return CollectionHelper.identityLookTask(source);
    }
}
