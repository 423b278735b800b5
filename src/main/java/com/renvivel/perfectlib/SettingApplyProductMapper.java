/*
 * Stateless shared RxJava function that maps each VtoSetting to the result of
 * PhotoMakeupInternal.applyProductSetting, and other input types throw ClassCastException.
 */
package com.renvivel.perfectlib;

public final class SettingApplyProductMapper implements io.reactivex.functions.Function {

    public static final SettingApplyProductMapper INSTANCE = new SettingApplyProductMapper();

    public static io.reactivex.functions.Function getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object apply(Object vtoSetting) {
        return PhotoMakeupInternal.applyProductSetting((VtoSetting) vtoSetting);
    }
}
