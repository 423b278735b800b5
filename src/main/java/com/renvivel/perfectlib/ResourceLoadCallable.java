package com.renvivel.perfectlib;

import java.util.concurrent.Callable;
import requests.SkuRequest;

/**
 * Defers CollectionHelper.identitySkuTask for the captured request until call() runs, then returns
 * its result unchanged.
 */
public final class ResourceLoadCallable implements Callable {
    public final SkuRequest request;

    public ResourceLoadCallable(SkuRequest skuRequest) {
        this.request = skuRequest;
    }

    public static Callable create(SkuRequest skuRequest) {
        return new ResourceLoadCallable(skuRequest);
    }

    @Override
    public final Object call() {
        return CollectionHelper.identitySkuTask(this.request);
    }
}
