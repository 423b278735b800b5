/*
 * Maps each MakeupCamInternal.EffectPlan through PhotoMakeupInternal.applyEffectSelection, using
 * the PhotoMakeupInternal instance and int index fixed at construction.
 */
package com.renvivel.perfectlib;

public final class NrEffectFunction implements io.reactivex.functions.Function {

    public final PhotoMakeupInternal photoMakeup;

    /**
     * Final, so every plan this instance maps is applied with the same index; a different index
     * needs a new function.
     */
    public final int index;

    public NrEffectFunction(PhotoMakeupInternal photoMakeupInternal, int index) {
        this.photoMakeup = photoMakeupInternal;
        this.index = index;
    }

    public static io.reactivex.functions.Function create(PhotoMakeupInternal photoMakeupInternal, int index) {
        return new NrEffectFunction(photoMakeupInternal, index);
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) {
        return PhotoMakeupInternal.applyEffectSelection(this.photoMakeup, this.index, (MakeupCamInternal.EffectPlan) obj);
    }
}
