/*
 * ObservableTransformer that wraps an upstream Observable with usage tracking. It delegates to
 * MakeupCamInternal.attachUsageTracking, passing the tracker and the session state captured at
 * creation.
 */
package com.renvivel.perfectlib;

import app.makeup2.MakeupSessionState;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

public final class PipelineFactory implements ObservableTransformer
{
    public final MakeupCamInternal.UsageTracker config;
    public final MakeupSessionState store;

    public PipelineFactory(final MakeupCamInternal.UsageTracker config, final MakeupSessionState store)
    {
        this.config = config;
        this.store = store;
    }

    public static ObservableTransformer create(final MakeupCamInternal.UsageTracker config, final MakeupSessionState store)
    {
        return new PipelineFactory(config, store);
    }

    @Override
    public final ObservableSource apply(final Observable upstream)
    {
        // This runs once per compose call, with that stream's upstream. One instance reused across
        // several streams makes them all share the same tracker and state objects.
        return MakeupCamInternal.attachUsageTracking(config, store, upstream);
    }
}
