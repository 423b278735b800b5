/*
 * Callable that captures an AbstractEffectApplier, an int index and a List, and on call returns
 * AbstractEffectApplier.runApplyEffectIds applied to those three.
 */
package com.renvivel.perfectlib;

import java.util.List;
import java.util.concurrent.Callable;

public final class PipelineCallable implements Callable {
    public final AbstractEffectApplier pipeline;
    public final int index;
    public final List items;

    public PipelineCallable(AbstractEffectApplier pipeline, int index, List items) {
        this.pipeline = pipeline;
        this.index = index;
        this.items = items;
    }

    public static Callable create(AbstractEffectApplier pipeline, int index, List items) {
        return new PipelineCallable(pipeline, index, items);
    }

    @Override
    public Object call() {
        // The list reference is stored as given, so changes made to that list after construction
        // are visible when call runs.
        return AbstractEffectApplier.runApplyEffectIds(pipeline, index, items);
    }
}
