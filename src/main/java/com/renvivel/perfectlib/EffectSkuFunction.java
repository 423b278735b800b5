/*
 * Routes an upstream observable through SkuHandler.downloadEffectSkus for one effect. The handler,
 * effect, force-download flag and a shared AtomicReference are fixed at creation.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

public final class EffectSkuFunction implements ObservableTransformer {
    public final SkuHandler handler;
    public final PerfectEffect effect;
    public final boolean forceDownload;
    /**
     * Only the reference is stored, not a copy, so the creator sees any value downloadEffectSkus
     * sets in it.
     */
    public final AtomicReference resultRef;

    public EffectSkuFunction(final SkuHandler handler, final PerfectEffect effect, boolean forceDownload, final AtomicReference ref) {
        this.handler = handler;
        this.effect = effect;
        this.forceDownload = forceDownload;
        this.resultRef = ref;
    }

    public static ObservableTransformer create(final SkuHandler handler, final PerfectEffect effect, boolean forceDownload, final AtomicReference ref) {
        return new EffectSkuFunction(handler, effect, forceDownload, ref);
    }

    @Override
    public final ObservableSource apply(final Observable emitter) {
        return SkuHandler.downloadEffectSkus(handler, effect, forceDownload, resultRef, emitter);
    }
}
