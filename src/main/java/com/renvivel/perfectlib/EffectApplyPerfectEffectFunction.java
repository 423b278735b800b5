/*
 * Turns each PerfectEffect in a stream into the result of MakeupCamInternal.applyEffect, using an
 * EffectApplier and a MakeupSessionState fixed at creation. Every apply call shares both, so all
 * effects mapped through one instance go to the same applier and session state.
 */
package com.renvivel.perfectlib;

import app.makeup2.EffectApplier;
import app.makeup2.MakeupSessionState;
import io.reactivex.functions.Function;

public final class EffectApplyPerfectEffectFunction
    implements Function
{
    public final EffectApplier applier;
    public final MakeupSessionState state;

    public EffectApplyPerfectEffectFunction(EffectApplier applier, MakeupSessionState state)
    {
        this.applier = applier;
        this.state = state;
    }

    public static Function create(EffectApplier applier, MakeupSessionState state)
    {
        return new EffectApplyPerfectEffectFunction(applier, state);
    }

    @Override
    public final Object apply(Object input)
    {
        // Input must be a PerfectEffect; any other type throws ClassCastException.
        return MakeupCamInternal.applyEffect(this.applier, this.state, (PerfectEffect)input);
    }
}
