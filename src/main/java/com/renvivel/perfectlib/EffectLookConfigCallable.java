/*
 * Defers MakeupCamInternal.buildLookConfig until call runs, capturing a look collection, session
 * state, effect applier and output size at creation. The constructor computes nothing, so the
 * build happens on whichever thread invokes call.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

public final class EffectLookConfigCallable implements Callable {
    public final app.makeup2.MakeupData.LookCollection request;
    public final app.makeup2.MakeupSessionState options;
    public final app.makeup2.EffectApplier source;
    public final int width;
    public final int height;

    public EffectLookConfigCallable(final app.makeup2.MakeupData.LookCollection request, final app.makeup2.MakeupSessionState options, final app.makeup2.EffectApplier source, final int width, final int height) {
        this.request = request;
        this.options = options;
        this.source = source;
        this.width = width;
        this.height = height;
    }

    public static Callable create(final app.makeup2.MakeupData.LookCollection request, final app.makeup2.MakeupSessionState options, final app.makeup2.EffectApplier source, final int width, final int height) {
        return new EffectLookConfigCallable(request, options, source, width, height);
    }

    /**
     * The arguments go in constructor order; width and height are forwarded unchecked, so a zero
     * or negative size reaches buildLookConfig as given.
     */
    @Override
    public final Object call() {
        return MakeupCamInternal.buildLookConfig(this.request, this.options, this.source, this.width, this.height);
    }
}
