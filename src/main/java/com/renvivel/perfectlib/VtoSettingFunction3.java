package com.renvivel.perfectlib;

/**
 * Holds no state, so one shared instance builds a setting task from each VtoSetting.
 */
public final class VtoSettingFunction3 implements io.reactivex.functions.Function {

    public static final VtoSettingFunction3 instance = new VtoSettingFunction3();

    public static io.reactivex.functions.Function getInstance() {
        return instance;
    }

    @Override
    public final Object apply(Object setting) {
        return MakeupCamInternal.buildSettingTask((VtoSetting) setting);
    }
}
