/*
 * Instances are immutable; the five captured settings are shared by every list this mapper
 * receives, so one mapper serves one download request. The download call's return value becomes
 * the stage's output.
 */
package com.renvivel.perfectlib;

import app.download2.NetworkTaskManager;
import app.download2.ProgressListener;
import com.renvivel.perfectlib.internal.InternalCache;
import io.reactivex.functions.Function;
import java.util.List;

/**
 * Downloads SKUs for each emitted metadata List via ApplyEffectUtility.downloadSkusByProtocol,
 * using the captured source, key, priority, cache and listener.
 */
public final class ImageSourceMapper implements Function {
    public final InternalCache cache;
    public final NetworkTaskManager.Priority priority;
    public final ProgressListener progressListener;
    public final Configuration.ImageSource imageSource;
    public final String key;

    /**
     * Constructor and create() take parameters in the same order as the downloadSkusByProtocol
     * call, with the emitted list appended last.
     */
    public ImageSourceMapper(Configuration.ImageSource imageSource, String key, NetworkTaskManager.Priority priority, InternalCache internalCache, ProgressListener progressListener) {
        this.imageSource = imageSource;
        this.key = key;
        this.priority = priority;
        this.cache = internalCache;
        this.progressListener = progressListener;
    }

    public static Function create(Configuration.ImageSource imageSource, String key, NetworkTaskManager.Priority priority, InternalCache internalCache, ProgressListener progressListener) {
        return new ImageSourceMapper(imageSource, key, priority, internalCache, progressListener);
    }

    @Override // io.reactivex.functions.Function
    public Object apply(Object obj) {
        // The emitted value must be a List; other types throw ClassCastException before any
        // download begins.
        return ApplyEffectUtility.downloadSkusByProtocol(this.imageSource, this.key, this.priority, this.cache, this.progressListener, (List) obj);
    }
}
