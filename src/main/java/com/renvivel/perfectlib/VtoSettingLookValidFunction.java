/*
 * Stateless mapper, shared through INSTANCE, that emits MakeupCamInternal.isSettingLookValid for
 * each VtoSetting, returned here as an Object.
 */
package com.renvivel.perfectlib;

public final class VtoSettingLookValidFunction implements io.reactivex.functions.Function {
    public VtoSettingLookValidFunction() {
    }

    public static io.reactivex.functions.Function getInstance() {
        return INSTANCE;
    }

    public static final VtoSettingLookValidFunction INSTANCE = new VtoSettingLookValidFunction();

    @Override
    public final java.lang.Object apply(java.lang.Object p0) {
        return MakeupCamInternal.isSettingLookValid((VtoSetting) p0);
    }
}
