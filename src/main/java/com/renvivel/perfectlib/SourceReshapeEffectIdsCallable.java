/*
 * Callable that waits until call() to run MakeupCamInternal.collectReshapeEffectIds on the
 * captured session state. It runs on whichever thread invokes it and returns the collected result.
 */
package com.renvivel.perfectlib;

import app.makeup2.MakeupSessionState;

import java.util.concurrent.Callable;

public final class SourceReshapeEffectIdsCallable implements Callable {

    public final MakeupSessionState source;

    public SourceReshapeEffectIdsCallable(MakeupSessionState source) {
        this.source = source;
    }

    public static Callable create(MakeupSessionState source) {
        return new SourceReshapeEffectIdsCallable(source);
    }

    @Override
    public final Object call() {
        return MakeupCamInternal.collectReshapeEffectIds(source);
    }
}
