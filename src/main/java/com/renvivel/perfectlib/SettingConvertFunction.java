package com.renvivel.perfectlib;

/**
 * Stateless singleton passing each VtoSetting to MakeupCamInternal.pairSettingWithSku.
 */
public final class SettingConvertFunction implements Functions.Function {

    public static final SettingConvertFunction INSTANCE = new SettingConvertFunction();

    public static Functions.Function getInstance() {
        return INSTANCE;
    }

    @Override // Functions.Function
    public final Object apply(Object obj) {
        return MakeupCamInternal.pairSettingWithSku((VtoSetting) obj);
    }
}
