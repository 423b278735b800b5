/*
 * Maps each VtoSetting to the value PhotoMakeupInternal.isSkuSupported returns for it, through one
 * shared stateless INSTANCE.
 */
package com.renvivel.perfectlib;

public final class VtoSettingMapper implements io.reactivex.functions.Function {
    public VtoSettingMapper() {
    }

    public static io.reactivex.functions.Function getInstance() {
        return INSTANCE;
    }

    public static final VtoSettingMapper INSTANCE = new VtoSettingMapper();

    @Override
    public final java.lang.Object apply(java.lang.Object p0) {
        return PhotoMakeupInternal.isSkuSupported((VtoSetting) p0);
    }
}
