package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

/**
 * Combines the captured VtoSetting with each lookup result via PhotoMakeupInternal.withProductSkuInfo.
 * Input must be a VtoSettingResult.
 */
public final class VtoSettingWithProductSkuMapper implements Function {
    public final VtoSetting vtoSetting;

    public VtoSettingWithProductSkuMapper(VtoSetting vtoSetting) {
        this.vtoSetting = vtoSetting;
    }

    public static Function create(VtoSetting vtoSetting) {
        return new VtoSettingWithProductSkuMapper(vtoSetting);
    }

    @Override // io.reactivex.functions.Function
    public Object apply(Object obj) {
        return PhotoMakeupInternal.withProductSkuInfo(this.vtoSetting, (mapping.ProductMappingDatabase.VtoSettingResult) obj);
    }
}
