package com.renvivel.perfectlib;

/**
 * Holds no state, so one shared instance builds a setting task from each VtoSetting.
 */
public final class VtoSettingFunction3 implements TaskFunctions.Function {

    public static final VtoSettingFunction3 instance = new VtoSettingFunction3();

    public static TaskFunctions.Function getInstance() {
        return instance;
    }

    @Override
    public final Object apply(Object setting) {
        return EffectHelper.buildSettingTask((VtoSetting) setting);
    }
}
