/*
 * Defers an image lookup until an Rx source invokes it: call() asks
 * ApplyEffectUtility.LookCacheFirstThenUpdateStrategy.createSingle for the guid, image source and
 * cache captured at construction.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

import com.renvivel.perfectlib.internal.InternalCache;

public final class ImageLoadCallable implements Callable {
    public final InternalCache cache;
    public final String guid;
    public final Configuration.ImageSource imageSource;

    public ImageLoadCallable(String guid, Configuration.ImageSource imageSource, InternalCache cache) {
        this.guid = guid;
        this.imageSource = imageSource;
        this.cache = cache;
    }

    public static Callable create(String guid, Configuration.ImageSource imageSource, InternalCache cache) {
        return new ImageLoadCallable(guid, imageSource, cache);
    }

    @Override
    public final Object call() {
        // A no-op progress listener is passed, so this load reports its progress to no one.
        return ApplyEffectUtility.LookCacheFirstThenUpdateStrategy.createSingle(guid, imageSource, cache, ApplyEffectUtility.ProgressReportingListener.NO_OP_LISTENER);
    }
}
