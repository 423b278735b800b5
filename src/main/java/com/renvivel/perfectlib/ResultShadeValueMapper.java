/*
 * Stateless shared Guava Function that maps a makeup ColorItem to the result of
 * MakeupCamInternal.getShadeValue, and input that is not a ColorItem throws ClassCastException.
 */
package com.renvivel.perfectlib;

import app.makeup2.MakeupData;

public final class ResultShadeValueMapper implements com.google.common.base.Function {

    public static final ResultShadeValueMapper INSTANCE = new ResultShadeValueMapper();

    public static com.google.common.base.Function getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object apply(Object colorItem) {
        return MakeupCamInternal.getShadeValue((app.makeup2.MakeupData.ColorItem) colorItem);
    }
}
