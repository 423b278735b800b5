package com.renvivel.perfectlib;

import app.makeup2.MakeupSessionState;
import app.model.ItemModel;

/**
 * Maps each ItemModel through EffectHelper.attachTrackingToItem, using the usage tracker and
 * session state captured at creation for every item.
 */
public final class VtoResultMapper implements io.reactivex.functions.Function {
    public final EffectHelper.UsageTracker builder;
    public final MakeupSessionState info;

    public VtoResultMapper(EffectHelper.UsageTracker builder, MakeupSessionState info) {
        this.builder = builder;
        this.info = info;
    }

    public static io.reactivex.functions.Function create(EffectHelper.UsageTracker builder, MakeupSessionState info) {
        return new VtoResultMapper(builder, info);
    }

    @Override
    public final Object apply(Object obj) {
        return EffectHelper.attachTrackingToItem(builder, info, (ItemModel) obj);
    }
}
