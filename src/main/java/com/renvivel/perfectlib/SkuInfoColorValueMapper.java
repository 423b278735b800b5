/*
 * Stateless shared Guava Function that maps a makeup ColorItem through SkuInfo.unwrapInteger, and
 * input that is not a ColorItem throws ClassCastException.
 */
package com.renvivel.perfectlib;

import app.makeup2.MakeupData;

public final class SkuInfoColorValueMapper implements com.google.common.base.Function {

    public static final SkuInfoColorValueMapper INSTANCE = new SkuInfoColorValueMapper();

    public static com.google.common.base.Function getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object apply(Object colorItem) {
        return SkuInfo.unwrapInteger((app.makeup2.MakeupData.ColorItem) colorItem);
    }
}
