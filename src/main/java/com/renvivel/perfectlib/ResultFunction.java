package com.renvivel.perfectlib;

/**
 * Builds a composite task from an AnyOfFeature result for the captured owner.
 */
public final class ResultFunction implements io.reactivex.functions.Function {

    public final EffectHelper owner;

    public ResultFunction(EffectHelper owner) {
        this.owner = owner;
    }

    public static io.reactivex.functions.Function create(EffectHelper owner) {
        return new ResultFunction(owner);
    }

    @Override
    public final Object apply(Object result) {
        return EffectHelper.buildCompositeTask(owner, (MakeupTypes.EffectApplier.AnyOfFeature) result);
    }
}
