package com.renvivel.perfectlib;

public final class ResultMergeFunction implements FunctionalTypes.BiFunction {
    public static final ResultMergeFunction INSTANCE = new ResultMergeFunction();

    public static FunctionalTypes.BiFunction getInstance() {
        return INSTANCE;
    }

    @Override // FunctionalTypes.BiFunction
    public final Object apply(Object obj, Object obj2) {
        // The second argument is ignored. Only the first, cast to Feature2, becomes the result.
        return EffectHelper.toConfig((MakeupModels.EffectApplier.Feature2) obj);
    }
}
