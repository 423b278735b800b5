/*
 * Forwards each upstream value, together with five values captured at creation, to
 * ApplyEffectUtility.updateLookIfOutdated and emits whatever that call returns.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.InternalCache;

/**
 * Captures everything updateLookIfOutdated needs except the upstream value. Two com.google.common.base.Optional
 * values reach it: sink, fixed at creation, and p0 from upstream, in that order.
 */
public final class ImageSourceLookUpdateFunction implements io.reactivex.functions.Function {
    public final String name;
    public final app.download2.ProgressListener callback;
    public final Configuration.ImageSource source;
    public final InternalCache context;
    public final com.google.common.base.Optional sink;

    /**
     * Stores every argument as given; nothing is checked for null here.
     */
    public ImageSourceLookUpdateFunction(String name, app.download2.ProgressListener callback, Configuration.ImageSource source, InternalCache context, com.google.common.base.Optional sink) {
        this.name = name;
        this.callback = callback;
        this.source = source;
        this.context = context;
        this.sink = sink;
    }

    public static io.reactivex.functions.Function create(String name, app.download2.ProgressListener callback, Configuration.ImageSource source, InternalCache context, com.google.common.base.Optional sink) {
        return new ImageSourceLookUpdateFunction(name, callback, source, context, sink);
    }

    @Override
    public final java.lang.Object apply(java.lang.Object p0) {
        // The arguments keep the constructor's order, and the upstream value is added last; an
        // input that is not a com.google.common.base.Optional throws ClassCastException.
        return ApplyEffectUtility.updateLookIfOutdated(name, callback, source, context, sink, (com.google.common.base.Optional) p0);
    }
}
