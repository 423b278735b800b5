/*
 * ObservableTransformer that binds a MakeupCamInternal, an index, a label and a fun-sticker action
 * hint callback; when composed onto an Observable it hands that upstream and the bound values to
 * MakeupCamInternal.applyLookFlow, whose returned source replaces the upstream.
 */
package com.renvivel.perfectlib;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

public final class FunStickerActionFunction implements ObservableTransformer {
    public final MakeupCamInternal tool;
    public final int index;
    public final String label;
    public final VtoApplier.FunStickerActionHintCallback callback;

    public FunStickerActionFunction(MakeupCamInternal tool, int index, String label, VtoApplier.FunStickerActionHintCallback callback) {
        this.tool = tool;
        this.index = index;
        this.label = label;
        this.callback = callback;
    }

    public static ObservableTransformer create(MakeupCamInternal tool, int index, String label, VtoApplier.FunStickerActionHintCallback callback) {
        return new FunStickerActionFunction(tool, index, label, callback);
    }

    @Override
    public final ObservableSource apply(Observable observable) {
        // apply runs once per compose call at assembly time, not once per emitted item, so the
        // same captured values serve every subscription to the returned source.
        return MakeupCamInternal.applyLookFlow(this.tool, this.index, this.label, this.callback, observable);
    }
}
