/*
 * Turns each emitted item model into a plan by calling MakeupCamInternal.buildPlanWithConfig with
 * an effect applier, session state, config and size captured at creation.
 */
package com.renvivel.perfectlib;

public final class EffectConfigPlanFunction implements io.reactivex.functions.Function {
    /**
     * Holds the effect applier, despite its name; it is the first argument to buildPlanWithConfig.
     */
    public final app.makeup2.EffectApplier session;
    public final app.makeup2.MakeupSessionState settings;
    public final EffectConfig config;
    public final int width;
    public final int height;

    public EffectConfigPlanFunction(app.makeup2.EffectApplier effectApplier, app.makeup2.MakeupSessionState sessionState, EffectConfig effectConfig, int width, int height) {
        this.session = effectApplier;
        this.settings = sessionState;
        this.config = effectConfig;
        this.width = width;
        this.height = height;
    }

    public static io.reactivex.functions.Function create(app.makeup2.EffectApplier effectApplier, app.makeup2.MakeupSessionState sessionState, EffectConfig effectConfig, int width, int height) {
        return new EffectConfigPlanFunction(effectApplier, sessionState, effectConfig, width, height);
    }

    /**
     * The input must be an items.ItemModel, else the cast fails; it goes last, after width and
     * height.
     */
    @Override
    public final Object apply(Object itemModel) {
        return MakeupCamInternal.buildPlanWithConfig(this.session, this.settings, this.config, this.width, this.height, (items.ItemModel) itemModel);
    }
}
