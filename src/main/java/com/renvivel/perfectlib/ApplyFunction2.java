package com.renvivel.perfectlib;

import streams.Stream;
import streams.StreamSource;
import streams.StreamTransformer;

/**
 * mode is an int passed straight to applyIntensityFlow; this class gives it no meaning.
 * forceRefresh and mode are fixed for each instance.
 */
public final class ApplyFunction2 implements StreamTransformer {
    public final EffectHelper owner;
    public final boolean forceRefresh;
    public final int mode;

    public ApplyFunction2(final EffectHelper owner, boolean forceRefresh, int mode) {
        this.owner = owner;
        this.forceRefresh = forceRefresh;
        this.mode = mode;
    }

    public static StreamTransformer create(final EffectHelper owner, boolean forceRefresh, int mode) {
        return new ApplyFunction2(owner, forceRefresh, mode);
    }

    @Override
    public final StreamSource apply(final Stream emitter) {
        return EffectHelper.applyIntensityFlow(owner, forceRefresh, mode, emitter);
    }
}
