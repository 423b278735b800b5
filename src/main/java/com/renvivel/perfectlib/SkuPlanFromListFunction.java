/*
 * RxJava Function that maps each incoming List to the result of
 * MakeupCamInternal.buildPlanFromList, using a MakeupCamInternal instance and a flag captured at
 * construction.
 */
package com.renvivel.perfectlib;

import java.util.List;

public final class SkuPlanFromListFunction implements io.reactivex.functions.Function {
    public final MakeupCamInternal handler;
    public final boolean flag;

    public SkuPlanFromListFunction(MakeupCamInternal effectHelper, boolean z) {
        this.handler = effectHelper;
        this.flag = z;
    }

    public static io.reactivex.functions.Function create(MakeupCamInternal effectHelper, boolean z) {
        return new SkuPlanFromListFunction(effectHelper, z);
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) {
        // The flag is fixed per instance, so a different flag value needs a new function.
        return MakeupCamInternal.buildPlanFromList(this.handler, this.flag, (List) obj);
    }
}
