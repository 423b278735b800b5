/*
 * Shared, stateless RxJava mapper that casts each item to VtoSetting and returns
 * MakeupCamInternal.buildSettingTask for it; it holds no state of its own.
 */
package com.renvivel.perfectlib;

public final class VtoSettingBuildTaskFunction implements io.reactivex.functions.Function {

    public static final VtoSettingBuildTaskFunction instance = new VtoSettingBuildTaskFunction();

    public static io.reactivex.functions.Function getInstance() {
        return instance;
    }

    @Override
    public final Object apply(Object setting) {
        return MakeupCamInternal.buildSettingTask((VtoSetting) setting);
    }
}
