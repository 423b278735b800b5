/*
 * Callable wrapping a Disposable that defers CollectionHelper.identityLookTask(source) until call
 * and returns its result.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;
import io.reactivex.disposables.Disposable;

public final class SourceCallable implements Callable {
    public final Disposable source;

    public SourceCallable(Disposable source) {
        this.source = source;
    }

    public static Callable create(Disposable source) {
        return new SourceCallable(source);
    }

    @Override
    public final Object call() {
        // No checked exceptions are declared, so only unchecked ones can escape.
        return CollectionHelper.identityLookTask(source);
    }
}
