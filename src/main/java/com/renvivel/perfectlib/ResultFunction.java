/*
 * RxJava mapper bound to one MakeupCamInternal; it casts each result to AnyOfFeature and passes it
 * with that owner to MakeupCamInternal.buildCompositeTask, whose return value is emitted.
 */
package com.renvivel.perfectlib;

public final class ResultFunction implements io.reactivex.functions.Function {

    public final MakeupCamInternal owner;

    public ResultFunction(MakeupCamInternal owner) {
        this.owner = owner;
    }

    public static io.reactivex.functions.Function create(MakeupCamInternal owner) {
        return new ResultFunction(owner);
    }

    @Override
    public final Object apply(Object result) {
        return MakeupCamInternal.buildCompositeTask(owner, (MakeupTypes.EffectApplier.AnyOfFeature) result);
    }
}
