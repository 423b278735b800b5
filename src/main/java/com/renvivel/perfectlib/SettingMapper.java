package com.renvivel.perfectlib;

/**
 * Shared stateless mapper that turns each VtoSetting into the result of
 * EffectHelper.buildSettingFlowAsync.
 */
public final class SettingMapper implements iu.e_2 {
    public static final SettingMapper INSTANCE = new SettingMapper();

    public static iu.e_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object apply(Object obj) {
        return EffectHelper.buildSettingFlowAsync((VtoSetting) obj);
    }
}
