package com.renvivel.perfectlib;

/**
 * Stateless and shared mapper that applies a product setting. The input must be a VtoSetting.
 */
public final class SettingMapper2 implements io.reactivex.functions.Function {

    public static final SettingMapper2 INSTANCE = new SettingMapper2();

    public static io.reactivex.functions.Function getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object apply(Object vtoSetting) {
        return PhotoMakeupInternal.applyProductSetting((VtoSetting) vtoSetting);
    }
}
