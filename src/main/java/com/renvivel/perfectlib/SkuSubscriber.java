package com.renvivel.perfectlib;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Works on a whole Flow, not on single items. The enabled flag and the shared AtomicReference are
 * fixed at creation.
 */
public final class SkuSubscriber implements Flows.FlowTransformer {
    public final boolean enabled;
    public final SkuHandler handler;
    public final AtomicReference reference;

    public SkuSubscriber(SkuHandler handler, boolean enabled, AtomicReference reference) {
        this.handler = handler;
        this.enabled = enabled;
        this.reference = reference;
    }

    public static Flows.FlowTransformer create(SkuHandler handler, boolean enabled, AtomicReference reference) {
        return new SkuSubscriber(handler, enabled, reference);
    }

    @Override
    public final Flows.FlowSource apply(Flows.Flow upstream) {
        return SkuHandler.buildSkuFlow(handler, enabled, reference, upstream);
    }
}
