/*
 * Maps an EffectPlan to the result of prepareEffectDownload, pairing it with the MakeupCamInternal
 * and index fixed when the function was created.
 */
package com.renvivel.perfectlib;

public final class IndexFunction implements io.reactivex.functions.Function {
    public final MakeupCamInternal helper;
    public final int index;

    public IndexFunction(MakeupCamInternal helper, int index) {
        this.helper = helper;
        this.index = index;
    }

    public static io.reactivex.functions.Function create(MakeupCamInternal helper, int index) {
        return new IndexFunction(helper, index);
    }

    @Override
    public Object apply(Object plan) {
        // Input that is not an EffectPlan throws ClassCastException.
        return MakeupCamInternal.prepareEffectDownload(helper, index, (MakeupCamInternal.EffectPlan) plan);
    }
}
