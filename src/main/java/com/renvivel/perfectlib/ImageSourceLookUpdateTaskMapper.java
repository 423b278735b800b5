package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.InternalCache;
import app.makeup.metadata.AlviRelMetadata;

/**
 * Starts a look update task for each emitted metadata item, using the filter type, image source
 * and cache fixed at construction. Input must be AlviRelMetadata.
 */
public final class ImageSourceLookUpdateTaskMapper implements io.reactivex.functions.Function {
    public final String mFilterType;
    public final Configuration.ImageSource mImageSource;
    public final InternalCache mInternalCache;

    public ImageSourceLookUpdateTaskMapper(String filterType, Configuration.ImageSource imageSource, InternalCache internalCache) {
        mFilterType = filterType;
        mImageSource = imageSource;
        mInternalCache = internalCache;
		
    }

    public static io.reactivex.functions.Function create(String filterType, Configuration.ImageSource imageSource, InternalCache internalCache) {
        return new ImageSourceLookUpdateTaskMapper(filterType, imageSource, internalCache);
    }

    @Override
    public Object apply(Object effect) {
        return ApplyEffectUtility.LookCacheFirstThenUpdateStrategy.startLookUpdateTask(mFilterType, mImageSource, mInternalCache, (AlviRelMetadata) effect);
    }
}
