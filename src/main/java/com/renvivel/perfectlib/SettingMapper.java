package com.renvivel.perfectlib;

/**
 * Shared stateless mapper that turns each VtoSetting into the result of
 * MakeupCamInternal.buildSettingFlowAsync.
 */
public final class SettingMapper implements io.reactivex.functions.Function {
    public static final SettingMapper INSTANCE = new SettingMapper();

    public static io.reactivex.functions.Function getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object apply(Object obj) {
        return MakeupCamInternal.buildSettingFlowAsync((VtoSetting) obj);
    }
}
