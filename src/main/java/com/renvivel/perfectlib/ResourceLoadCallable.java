/*
 * Defers CollectionHelper.identitySkuTask on the bound Disposable until call() runs, then returns
 * its result, so the work happens on whichever thread invokes call().
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;
import io.reactivex.disposables.Disposable;

public final class ResourceLoadCallable implements Callable {
    public final Disposable request;

    public ResourceLoadCallable(Disposable skuRequest) {
        this.request = skuRequest;
    }

    public static Callable create(Disposable skuRequest) {
        return new ResourceLoadCallable(skuRequest);
    }

    @Override
    public final Object call() {
        return CollectionHelper.identitySkuTask(this.request);
    }
}
