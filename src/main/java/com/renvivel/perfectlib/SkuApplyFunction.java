/*
 * RxJava Function that binds an effect applier, a session state, an item model and a flag. For
 * each incoming List it calls MakeupCamInternal.buildFaceContourFlowWithFlag with them and returns
 * whatever that call builds.
 */
package com.renvivel.perfectlib;

import java.util.List;

public final class SkuApplyFunction implements io.reactivex.functions.Function {
    public final app.makeup2.EffectApplier source;
    /**
     * Held by reference, so the call sees the session state as it is at apply time, not as it was
     * at construction.
     */
    public final app.makeup2.MakeupSessionState config;
    public final Items.ItemModel listener;
    public final boolean flag;

    public SkuApplyFunction(app.makeup2.EffectApplier effectApplier, app.makeup2.MakeupSessionState makeupSessionState, Items.ItemModel itemModel, boolean z) {
        this.source = effectApplier;
        this.config = makeupSessionState;
        this.listener = itemModel;
        this.flag = z;
    }

    public static io.reactivex.functions.Function create(app.makeup2.EffectApplier effectApplier, app.makeup2.MakeupSessionState makeupSessionState, Items.ItemModel itemModel, boolean z) {
        return new SkuApplyFunction(effectApplier, makeupSessionState, itemModel, z);
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) {
        // Non-List input throws ClassCastException.
        return MakeupCamInternal.buildFaceContourFlowWithFlag(this.source, this.config, this.listener, this.flag, (List) obj);
    }
}
