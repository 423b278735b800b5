/*
 * Adapts an intensity-apply step into an RxJava ObservableTransformer. The owner, refresh flag and
 * mode are fixed at creation, and each upstream observable passed through compose is routed into
 * MakeupCamInternal.applyIntensityFlow.
 */
package com.renvivel.perfectlib;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

public final class ApplyIntensityFlowFunction implements ObservableTransformer {
    public final MakeupCamInternal owner;
    public final boolean forceRefresh;
    public final int mode;

    public ApplyIntensityFlowFunction(final MakeupCamInternal owner, boolean forceRefresh, int mode) {
        this.owner = owner;
        this.forceRefresh = forceRefresh;
        this.mode = mode;
    }

    public static ObservableTransformer create(final MakeupCamInternal owner, boolean forceRefresh, int mode) {
        return new ApplyIntensityFlowFunction(owner, forceRefresh, mode);
    }

    @Override
    public final ObservableSource apply(final Observable emitter) {
        // The returned source replaces the upstream, so whatever applyIntensityFlow builds is what
        // downstream subscribers see. One instance can compose several streams, each with the same
        // captured arguments.
        return MakeupCamInternal.applyIntensityFlow(owner, forceRefresh, mode, emitter);
    }
}
