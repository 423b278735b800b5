/*
 * RxJava mapping step whose apply declares IOException, so a failed download reaches the stream as
 * an error signal instead of a return value.
 */
package com.renvivel.perfectlib;

import java.io.IOException;

/**
 * Adapts downloadZip to io.reactivex.functions.Function so each emitted string starts a download with the same
 * component, priority and cache.
 */
public final class EffectApplyFunction implements io.reactivex.functions.Function {

    public final com.renvivel.perfectlib.SkuSetDownloader.IdcContentZipComponent zipComponent;

    public final app.download2.NetworkTaskManager.Priority priority;

    /**
     * Passed to downloadZip as the third argument, after the component and the priority.
     */
    public final com.renvivel.perfectlib.internal.InternalCache context;

    public EffectApplyFunction(com.renvivel.perfectlib.SkuSetDownloader.IdcContentZipComponent zipComponent, app.download2.NetworkTaskManager.Priority priority, com.renvivel.perfectlib.internal.InternalCache context) {
        this.zipComponent = zipComponent;
        this.priority = priority;
        this.context = context;
    }

    public static io.reactivex.functions.Function create(com.renvivel.perfectlib.SkuSetDownloader.IdcContentZipComponent zipComponent, app.download2.NetworkTaskManager.Priority priority, com.renvivel.perfectlib.internal.InternalCache context) {
        return new EffectApplyFunction(zipComponent, priority, context);
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) throws IOException {
        // Static call that takes the component explicitly as its first argument; the input must be
        // a String or the cast throws ClassCastException.
        return com.renvivel.perfectlib.SkuSetDownloader.IdcContentZipComponent.downloadZip(this.zipComponent, this.priority, this.context, (String) obj);
    }
}
