/*
 * RxJava mapping step that turns each emitted item model into the result of
 * MakeupCamInternal.buildBeautyFlow. It reuses the effect applier, session state, flag, width and
 * height fixed at construction, so one instance serves a whole stream.
 */
package com.renvivel.perfectlib;

public final class BooleanEffectFunction implements io.reactivex.functions.Function {
    public final app.makeup2.EffectApplier session;
    public final app.makeup2.MakeupSessionState settings;
    public final boolean flag;
    public final int width;
    public final int height;

    public BooleanEffectFunction(app.makeup2.EffectApplier effectApplier, app.makeup2.MakeupSessionState sessionState, boolean flag, int width, int height) {
        this.session = effectApplier;
        this.settings = sessionState;
        this.flag = flag;
        this.width = width;
        this.height = height;
    }

    public static io.reactivex.functions.Function create(app.makeup2.EffectApplier effectApplier, app.makeup2.MakeupSessionState sessionState, boolean flag, int width, int height) {
        return new BooleanEffectFunction(effectApplier, sessionState, flag, width, height);
    }

    @Override
    public final Object apply(Object itemModel) {
        // Each call passes all five captured values plus the cast item; the returned object is
        // whatever buildBeautyFlow yields.
        return MakeupCamInternal.buildBeautyFlow(this.session, this.settings, this.flag, this.width, this.height, (items.ItemModel) itemModel);
    }
}
