/*
 * Callable that holds off MakeupCamInternal.collectEffectIntensities, over the captured session
 * state and filter host, until it is called, so the work runs on whatever thread executes it.
 */
package com.renvivel.perfectlib;

import app.makeup2.LiveFilterHost;
import app.makeup2.MakeupSessionState;
import java.util.concurrent.Callable;

public final class DataLoadTask implements Callable
{
    public final MakeupSessionState source;
    public final LiveFilterHost request;

    public DataLoadTask(final MakeupSessionState source, final LiveFilterHost request)
    {
        this.source = source;
        this.request = request;
    }

    public static Callable create(final MakeupSessionState source, final LiveFilterHost request)
    {
        return new DataLoadTask(source, request);
    }

    @Override
    public final Object call()
    {
        // Both captured objects are read at call time, so changes made to them between creation
        // and call show in the result.
        return MakeupCamInternal.collectEffectIntensities(source, request);
    }
}
