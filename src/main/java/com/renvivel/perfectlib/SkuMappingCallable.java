/*
 * RxJava Function that binds a SkuHandler, an InternalCache, a ratio and a ProgressListener. apply
 * ignores its input and returns SkuHandler.downloadMapping for those four, so the mapping step
 * starts only after an upstream item arrives.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.InternalCache;

public final class SkuMappingCallable
        implements io.reactivex.functions.Function {
    public final SkuHandler handler;
    public final InternalCache session;
    /**
     * Fixed at construction and passed unchanged to each downloadMapping call.
     */
    public final double ratio;
    public final app.download2.ProgressListener task;

    public SkuMappingCallable(SkuHandler handler, InternalCache session, double ratio, app.download2.ProgressListener task) {
        this.handler = handler;
        this.session = session;
        this.ratio = ratio;
        this.task = task;
    }

    public static io.reactivex.functions.Function create(SkuHandler handler, InternalCache session, double ratio, app.download2.ProgressListener task) {
        return new SkuMappingCallable(handler, session, ratio, task);
    }

    @Override
    public final Object apply(Object catalog) {
        return SkuHandler.downloadMapping(handler, session, ratio, task);
    }
}
