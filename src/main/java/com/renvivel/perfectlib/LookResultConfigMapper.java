/*
 * Stateless RxJava BiFunction that ignores its second argument and maps the first, cast to
 * Feature2, through MakeupCamInternal.asConfig.
 */
package com.renvivel.perfectlib;

public final class LookResultConfigMapper
        implements io.reactivex.functions.BiFunction {
    public static final LookResultConfigMapper INSTANCE = new LookResultConfigMapper();
    
    public static io.reactivex.functions.BiFunction instance() {
        return INSTANCE;
    }
    
    @Override
    public final Object apply(Object feature, Object second) {
        return MakeupCamInternal.asConfig((MakeupCore.EffectApplier.Feature2) feature);
    }
}
