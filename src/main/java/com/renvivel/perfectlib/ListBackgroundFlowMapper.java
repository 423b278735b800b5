package com.renvivel.perfectlib;

import app.makeup2.EffectApplier;
import io.reactivex.functions.Function;
import java.util.List;

/**
 * Turns each emitted List into the background flow that MakeupCamInternal builds with the captured
 * applier.
 */
public final class ListBackgroundFlowMapper implements Function
{
    public final EffectApplier source;

    public ListBackgroundFlowMapper(final EffectApplier source)
    {
        this.source = source;
    }

    public static Function create(final EffectApplier source)
    {
        return new ListBackgroundFlowMapper(source);
    }

    @Override
    public final Object apply(final Object value)
    {
        return MakeupCamInternal.buildBackgroundFlow(source, (List)value);
    }
}
