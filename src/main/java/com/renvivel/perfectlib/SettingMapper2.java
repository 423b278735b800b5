package com.renvivel.perfectlib;

/**
 * Stateless and shared mapper that applies a product setting. The input must be a VtoSetting.
 */
public final class SettingMapper2 implements iu.e_2 {

    public static final SettingMapper2 INSTANCE = new SettingMapper2();

    public static iu.e_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object apply(Object vtoSetting) {
        return PhotoMakeupInternal.applyProductSetting((VtoSetting) vtoSetting);
    }
}
