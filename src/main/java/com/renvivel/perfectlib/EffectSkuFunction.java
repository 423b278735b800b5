package com.renvivel.perfectlib;

import java.util.concurrent.atomic.AtomicReference;
import streams.Stream;
import streams.StreamSource;
import streams.StreamTransformer;

/**
 * Turns the upstream into the SKU download for one effect. resultRef is the creator's
 * AtomicReference, so anything downloadEffectSkus stores there is visible to the creator.
 */
public final class EffectSkuFunction implements StreamTransformer {
    public final SkuHandler handler;
    public final PerfectEffect effect;
    public final boolean forceDownload;
    public final AtomicReference resultRef;

    public EffectSkuFunction(final SkuHandler handler, final PerfectEffect effect, boolean forceDownload, final AtomicReference ref) {
        this.handler = handler;
        this.effect = effect;
        this.forceDownload = forceDownload;
        this.resultRef = ref;
    }

    public static StreamTransformer create(final SkuHandler handler, final PerfectEffect effect, boolean forceDownload, final AtomicReference ref) {
        return new EffectSkuFunction(handler, effect, forceDownload, ref);
    }

    @Override
    public final StreamSource apply(final Stream emitter) {
        return SkuHandler.downloadEffectSkus(handler, effect, forceDownload, resultRef, emitter);
    }
}
