package com.renvivel.perfectlib;

import app.makeup2.EffectApplier;
import app.makeup2.MakeupSessionState;
import io.reactivex.functions.Function;

/**
 * Applies each incoming PerfectEffect with the captured applier and session state. Both are held
 * by reference, not copied.
 */
public final class EffectApplyFunction3
    implements Function
{
    public final EffectApplier applier;
    public final MakeupSessionState state;

    public EffectApplyFunction3(EffectApplier applier, MakeupSessionState state)
    {
        this.applier = applier;
        this.state = state;
    }

    public static Function create(EffectApplier applier, MakeupSessionState state)
    {
        return new EffectApplyFunction3(applier, state);
    }

    @Override
    public final Object apply(Object input)
    {
        return MakeupCamInternal.applyEffect(this.applier, this.state, (PerfectEffect)input);
    }
}
