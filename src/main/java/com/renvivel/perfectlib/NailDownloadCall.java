/*
 * Callable that bundles every argument of AbstractNailVtoApplier.downloadLook (an owner applier,
 * an index, a URL, a cache strategy, a callback and an InternalCache) and returns that method's
 * result when called. Construction does no work, so the download begins only when the Callable is
 * invoked, for example by an RxJava fromCallable subscription.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;
import com.renvivel.perfectlib.internal.InternalCache;

public final class NailDownloadCall implements Callable {

    public final AbstractNailVtoApplier owner;

    public final int index;

    public final String url;

    public final DownloadCacheStrategy strategy;

    public final NailVtoApplier.DownloadAndApplyCallback callback;

    public final InternalCache context;

    public NailDownloadCall(AbstractNailVtoApplier owner, int index, String url, DownloadCacheStrategy strategy, NailVtoApplier.DownloadAndApplyCallback callback, InternalCache context) {
        this.owner = owner;
        this.index = index;
        this.url = url;
        this.strategy = strategy;
        this.callback = callback;
        this.context = context;
    }

    public static Callable create(AbstractNailVtoApplier owner, int index, String url, DownloadCacheStrategy strategy, NailVtoApplier.DownloadAndApplyCallback callback, InternalCache context) {
        return new NailDownloadCall(owner, index, url, strategy, callback, context);
    }

    @Override
    public final Object call() {
        // Any runtime exception from downloadLook passes out of call to whoever invokes it.
        return AbstractNailVtoApplier.downloadLook(owner, index, url, strategy, callback, context);
    }
}
