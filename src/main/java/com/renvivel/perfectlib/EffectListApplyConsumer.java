/*
 * Carries the eight arguments that PhotoMakeupInternal.applyEffectList needs besides the effect
 * list. A subscription can then apply each emitted list with the same owner, two ints, config,
 * cache strategy, callback, cache and progress listener.
 */
package com.renvivel.perfectlib;

import java.util.List;
import com.renvivel.perfectlib.internal.InternalCache;

public final class EffectListApplyConsumer implements io.reactivex.functions.Consumer {

    public final PhotoMakeupInternal owner;

    /**
     * Passed to applyEffectList right after the owner and ahead of second; the two ints keep this
     * order.
     */
    public final int first;

    public final int second;

    public final EffectConfig config;

    public final DownloadCacheStrategy strategy;

    public final VtoApplier.ApplyCallback callback;

    public final InternalCache context;

    public final app.download2.ProgressListener source;

    public EffectListApplyConsumer(PhotoMakeupInternal owner, int first, int second, EffectConfig config, DownloadCacheStrategy strategy, VtoApplier.ApplyCallback callback, InternalCache context, app.download2.ProgressListener source) {
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.config = config;
        this.strategy = strategy;
        this.callback = callback;
        this.context = context;
        this.source = source;
    }

    public static io.reactivex.functions.Consumer create(PhotoMakeupInternal owner, int first, int second, EffectConfig config, DownloadCacheStrategy strategy, VtoApplier.ApplyCallback callback, InternalCache context, app.download2.ProgressListener source) {
        return new EffectListApplyConsumer(owner, first, second, config, strategy, callback, context, source);
    }

    /**
     * The emitted value must be a List and goes last; the captured fields go in constructor order,
     * and accept returns nothing.
     */
    @Override
    public final void accept(Object effects) {
        PhotoMakeupInternal.applyEffectList(owner, first, second, config, strategy, callback, context, source, (List) effects);
    }
}
