package com.renvivel.perfectlib;

import app.makeup2.EffectApplier;
import io.reactivex.functions.Function;
import java.util.List;

/**
 * Builds a background flow from each emitted List using the captured applier via
 * MakeupCamInternal.buildBackgroundFlowDirect.
 */
public final class TagListMapper implements Function {
    public final EffectApplier applier;

    public TagListMapper(EffectApplier effectApplier) {
        this.applier = effectApplier;
    }

    public static Function create(EffectApplier effectApplier) {
        return new TagListMapper(effectApplier);
    }

    @Override // io.reactivex.functions.Function
    public Object apply(Object obj) {
        return MakeupCamInternal.buildBackgroundFlowDirect(this.applier, (List) obj);
    }
}
