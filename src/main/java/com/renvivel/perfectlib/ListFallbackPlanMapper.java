/*
 * Maps each emitted List to MakeupCamInternal.buildFallbackPlan, passing along the EffectApplier
 * and MakeupSessionState captured at creation.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;
import java.util.List;
import app.makeup2.EffectApplier;
import app.makeup2.MakeupSessionState;

public final class ListFallbackPlanMapper implements Function {
    public final EffectApplier source;
    public final MakeupSessionState filter;

    public ListFallbackPlanMapper(final EffectApplier source, MakeupSessionState filter) {
        this.source = source;
        this.filter = filter;
    }

    public static Function create(final EffectApplier source, final MakeupSessionState filter) {
        return new ListFallbackPlanMapper(source, filter);
    }

    @Override
    public final Object apply(final Object object) {
        // The applier and session state are held by reference and reused for every list the stream
        // emits.
        return MakeupCamInternal.buildFallbackPlan(source, filter, (List) object);
    }
}
