package com.renvivel.perfectlib;

import app.makeup2.MakeupSessionState;
import app.model.ItemModel;

/**
 * Maps each ItemModel through MakeupCamInternal.attachTrackingToItem, using the usage tracker and
 * session state captured at creation for every item.
 */
public final class VtoResultMapper implements io.reactivex.functions.Function {
    public final MakeupCamInternal.UsageTracker builder;
    public final MakeupSessionState info;

    public VtoResultMapper(MakeupCamInternal.UsageTracker builder, MakeupSessionState info) {
        this.builder = builder;
        this.info = info;
    }

    public static io.reactivex.functions.Function create(MakeupCamInternal.UsageTracker builder, MakeupSessionState info) {
        return new VtoResultMapper(builder, info);
    }

    @Override
    public final Object apply(Object obj) {
        return MakeupCamInternal.attachTrackingToItem(builder, info, (ItemModel) obj);
    }
}
