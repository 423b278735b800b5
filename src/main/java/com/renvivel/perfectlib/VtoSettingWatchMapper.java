package com.renvivel.perfectlib;

import io.reactivex.functions.Function;

public final class VtoSettingWatchMapper implements Function {
    public static final VtoSettingWatchMapper instance = new VtoSettingWatchMapper();

    public VtoSettingWatchMapper() {
    }

    public static Function get() {
        return instance;
    }

    @Override // io.reactivex.functions.Function
    public Object apply(Object obj) {
        VtoSetting vtoSetting = (VtoSetting) obj;
        // Looks up by productGuid and skuGuid, then maps the result into a setting built from
        // the same VtoSetting.
        return ProductMappingUtility.lookupShadeOrProduct(vtoSetting.productGuid, vtoSetting.skuGuid).map(VtoSettingBuilderFunction.create(vtoSetting));
    }
}
