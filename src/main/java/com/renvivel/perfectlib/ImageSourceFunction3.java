package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.InternalCache;

/**
 * Captures everything refreshOutdatedLook needs except the upstream value. Two Transforms.Result
 * values reach it: sink, fixed at creation, and p0 from upstream, in that order.
 */
public final class ImageSourceFunction3 implements io.reactivex.functions.Function {
    public final String name;
    public final app.download2.ProgressListener callback;
    public final Configuration.ImageSource source;
    public final InternalCache context;
    public final Transforms.Result sink;

    public ImageSourceFunction3(String name, app.download2.ProgressListener callback, Configuration.ImageSource source, InternalCache context, Transforms.Result sink) {
        this.name = name;
        this.callback = callback;
        this.source = source;
        this.context = context;
        this.sink = sink;
    }

    public static io.reactivex.functions.Function create(String name, app.download2.ProgressListener callback, Configuration.ImageSource source, InternalCache context, Transforms.Result sink) {
        return new ImageSourceFunction3(name, callback, source, context, sink);
    }

    @Override
    public final java.lang.Object apply(java.lang.Object p0) {
        return CollectionHelper.refreshOutdatedLook(name, callback, source, context, sink, (Transforms.Result) p0);
    }
}
