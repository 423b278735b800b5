/*
 * Binds an EffectApplier and a MakeupSessionState so that each upstream EffectId can be turned
 * into a plan by MakeupCamInternal.buildPlanFromEffectId.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;
import app.makeup2.EffectApplier;
import app.makeup2.MakeupSessionState;

public final class EffectIdPlanMapper implements Function {
    public final EffectApplier source;
    public final MakeupSessionState filter;

    public EffectIdPlanMapper(final EffectApplier source, MakeupSessionState filter) {
        this.source = source;
        this.filter = filter;
    }

    public static Function create(final EffectApplier source, final MakeupSessionState filter) {
        return new EffectIdPlanMapper(source, filter);
    }

    @Override
    public final Object apply(final Object object) {
        // The two captured references go first and the EffectId last; an input that is not an
        // EffectId throws ClassCastException.
        return MakeupCamInternal.buildPlanFromEffectId(source, filter, (EffectId) object);
    }
}
