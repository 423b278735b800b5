/*
 * Maps each ProductMappingDatabase.VtoSettingResult through PhotoMakeupInternal.toApplyResult,
 * paired with the VtoSetting captured at creation, so every result an instance maps is tied to
 * that one setting.
 */
package com.renvivel.perfectlib;

public final class VtoSettingApplyFunction implements io.reactivex.functions.Function {
    public final VtoSetting setting;

    public VtoSettingApplyFunction(VtoSetting setting) {
        this.setting = setting;
    }

    public static io.reactivex.functions.Function create(VtoSetting setting) {
        return new VtoSettingApplyFunction(setting);
    }

    @Override
    public final java.lang.Object apply(java.lang.Object p0) {
        return PhotoMakeupInternal.toApplyResult(setting, (mapping.ProductMappingDatabase.VtoSettingResult) p0);
    }
}
