package com.renvivel.perfectlib;

import app.makeup2.MakeupSessionState;

import java.util.concurrent.Callable;

/**
 * Defers collecting reshape effect ids from the session state until call runs, so the work can be
 * scheduled off the calling thread.
 */
public final class SourceCallable2 implements Callable {

    public final MakeupSessionState source;

    public SourceCallable2(MakeupSessionState source) {
        this.source = source;
    }

    public static Callable create(MakeupSessionState source) {
        return new SourceCallable2(source);
    }

    @Override
    public final Object call() {
        return MakeupCamInternal.collectReshapeEffectIds(source);
    }
}
