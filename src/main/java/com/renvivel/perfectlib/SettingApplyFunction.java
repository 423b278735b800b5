/*
 * Mapping step that takes an app.context.AppContext from the stream and returns the result of
 * MakeupCamInternal.buildSettingPlan for it, combined with the VtoSetting, EffectApplier,
 * MakeupSessionState and two int values fixed at construction.
 */
package com.renvivel.perfectlib;

public final class SettingApplyFunction implements io.reactivex.functions.Function {

    public final VtoSetting vtoSetting;

    public final app.makeup2.EffectApplier effectApplier;

    public final app.makeup2.MakeupSessionState sessionState;

    /**
     * Passed to buildSettingPlan as the fourth argument, right after the session state; secondary
     * comes fifth, following the constructor's order.
     */
    public final int primary;

    public final int secondary;

    public SettingApplyFunction(VtoSetting vtoSetting, app.makeup2.EffectApplier effectApplier, app.makeup2.MakeupSessionState makeupSessionState, int primary, int secondary) {
        this.vtoSetting = vtoSetting;
        this.effectApplier = effectApplier;
        this.sessionState = makeupSessionState;
        this.primary = primary;
        this.secondary = secondary;
    }

    public static io.reactivex.functions.Function create(VtoSetting vtoSetting, app.makeup2.EffectApplier effectApplier, app.makeup2.MakeupSessionState makeupSessionState, int primary, int secondary) {
        return new SettingApplyFunction(vtoSetting, effectApplier, makeupSessionState, primary, secondary);
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) {
        // The AppContext is the only input that changes per item and goes last; any other type
        // fails the cast.
        return MakeupCamInternal.buildSettingPlan(this.vtoSetting, this.effectApplier, this.sessionState, this.primary, this.secondary, (app.context.AppContext) obj);
    }
}
