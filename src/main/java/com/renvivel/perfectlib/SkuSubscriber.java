/*
 * ObservableTransformer that leaves stream building to SkuHandler.buildSkuFlow, passing the
 * upstream together with the handler, the enabled flag and the AtomicReference captured at
 * creation.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.atomic.AtomicReference;

public final class SkuSubscriber implements io.reactivex.ObservableTransformer {
    public final boolean enabled;
    public final SkuHandler handler;
    /**
     * Shared holder, not a copy: anything stored here by buildSkuFlow or its stream is visible to
     * the code that created this transformer.
     */
    public final AtomicReference reference;

    public SkuSubscriber(SkuHandler handler, boolean enabled, AtomicReference reference) {
        this.handler = handler;
        this.enabled = enabled;
        this.reference = reference;
    }

    public static io.reactivex.ObservableTransformer create(SkuHandler handler, boolean enabled, AtomicReference reference) {
        return new SkuSubscriber(handler, enabled, reference);
    }

    @Override
    public final io.reactivex.ObservableSource apply(io.reactivex.Observable upstream) {
        return SkuHandler.buildSkuFlow(handler, enabled, reference, upstream);
    }
}
