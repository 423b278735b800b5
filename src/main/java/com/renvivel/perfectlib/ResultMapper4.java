package com.renvivel.perfectlib;

import app.makeup2.MakeupData;

/**
 * Stateless mapper from a color item to its shade value. Other input throws ClassCastException.
 */
public final class ResultMapper4 implements com.google.common.base.Function {

    public static final ResultMapper4 INSTANCE = new ResultMapper4();

    public static com.google.common.base.Function getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object apply(Object colorItem) {
        return MakeupCamInternal.getShadeValue((app.makeup2.MakeupData.ColorItem) colorItem);
    }
}
