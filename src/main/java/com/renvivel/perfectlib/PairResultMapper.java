/*
 * RxJava Function that binds an EffectApplier, a MakeupSessionState, a width and a height, then
 * maps each android.util.Pair through MakeupCamInternal.buildPairFlow with those four values. One
 * mapper serves one fixed session size.
 */
package com.renvivel.perfectlib;

import android.util.Pair;

public final class PairResultMapper
        implements io.reactivex.functions.Function {
    public final app.makeup2.EffectApplier engine;
    public final app.makeup2.MakeupSessionState mode;
    /**
     * Width and height are captured once, so a size change needs a new mapper from create.
     */
    public final int width;
    public final int height;

    public PairResultMapper(app.makeup2.EffectApplier engine, app.makeup2.MakeupSessionState mode, int width, int height) {
        this.engine = engine;
        this.mode = mode;
        this.width = width;
        this.height = height;
    }

    public static io.reactivex.functions.Function create(app.makeup2.EffectApplier engine, app.makeup2.MakeupSessionState mode, int width, int height) {
        return new PairResultMapper(engine, mode, width, height);
    }

    @Override
    public final Object apply(Object pair) {
        return MakeupCamInternal.buildPairFlow(engine, mode, width, height, (Pair) pair);
    }
}
