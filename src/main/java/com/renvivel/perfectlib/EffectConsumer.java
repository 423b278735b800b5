/*
 * RxJava consumer that receives a List and resumes the download through
 * MakeupCamInternal.continueDownloadWithProductIds, handing it the handler, size, config, cache
 * strategy, apply callback, cache and progress listener captured at construction. The emitted list
 * is the only argument that changes between calls; all the others are shared by each accept on the
 * same instance.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.InternalCache;
import java.util.List;

public final class EffectConsumer implements io.reactivex.functions.Consumer {
    public final MakeupCamInternal handler;
    /**
     * Width and height are stored as given and passed in that order; nothing here validates them.
     */
    public final int width;
    public final int height;
    public final EffectConfig config;
    public final DownloadCacheStrategy strategy;
    public final VtoApplier.ApplyCallback callback;
    public final InternalCache cache;
    public final app.download2.ProgressListener task;

    public EffectConsumer(final MakeupCamInternal handler, final int width, final int height, final EffectConfig config, final DownloadCacheStrategy strategy, final VtoApplier.ApplyCallback callback, final InternalCache cache, final app.download2.ProgressListener task) {
        this.handler = handler;
        this.width = width;
        this.height = height;
        this.config = config;
        this.strategy = strategy;
        this.callback = callback;
        this.cache = cache;
        this.task = task;
    }

    public static io.reactivex.functions.Consumer create(final MakeupCamInternal handler, final int width, final int height, final EffectConfig config, final DownloadCacheStrategy strategy, final VtoApplier.ApplyCallback callback, final InternalCache cache, final app.download2.ProgressListener task) {
        return new EffectConsumer(handler, width, height, config, strategy, callback, cache, task);
    }

    @Override
    public final void accept(final Object object) {
        // The item is cast to List and goes last in the argument list.
        MakeupCamInternal.continueDownloadWithProductIds(this.handler, this.width, this.height, this.config, this.strategy, this.callback, this.cache, this.task, (List)object);
    }
}
