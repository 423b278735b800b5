/*
 * RxJava mapper that combines one fixed VtoSetting with each mapping-table result through
 * MakeupCamInternal.copySettingWithSku.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

public final class SettingCopyWithSkuMapper implements Function {
    public final VtoSetting setting;

    /**
     * The setting is held by reference, not copied here, so each apply call passes that same
     * object.
     */
    public SettingCopyWithSkuMapper(VtoSetting setting) {
        this.setting = setting;
    }

    public static Function create(VtoSetting setting) {
        return new SettingCopyWithSkuMapper(setting);
    }

    @Override
    public final Object apply(Object obj) {
        // Pairs the fixed setting with each incoming result. Inputs must be VtoSettingResult.
        return MakeupCamInternal.copySettingWithSku(this.setting, (mapping.ProductMappingDatabase.VtoSettingResult) obj);
    }
}
