package com.renvivel.perfectlib;

import app.makeup2.MakeupData;

/**
 * Stateless mapper from a color item through SkuInfo.unwrapInteger. The input must be a ColorItem.
 */
public final class SkuInfoMapper2 implements com.google.common.base.Function {

    public static final SkuInfoMapper2 INSTANCE = new SkuInfoMapper2();

    public static com.google.common.base.Function getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object apply(Object colorItem) {
        return SkuInfo.unwrapInteger((app.makeup2.MakeupData.ColorItem) colorItem);
    }
}
