/*
 * Stateless RxJava BiFunction, shared as INSTANCE, that builds its result from the first argument
 * alone through MakeupCamInternal.toConfig.
 */
package com.renvivel.perfectlib;

public final class ResultMergeFunction implements io.reactivex.functions.BiFunction {
    public static final ResultMergeFunction INSTANCE = new ResultMergeFunction();

    public static io.reactivex.functions.BiFunction getInstance() {
        return INSTANCE;
    }

    @Override // io.reactivex.functions.BiFunction
    public final Object apply(Object obj, Object obj2) {
        // A first argument of any type other than Feature2 throws ClassCastException.
        return MakeupCamInternal.toConfig((MakeupModels.EffectApplier.Feature2) obj);
    }
}
