/*
 * RxJava mapping step that hands each emitted list to MakeupCamInternal.buildFaceContourFlow,
 * along with the effect applier, session state and item model fixed at construction. The item
 * model is captured here, whereas BooleanEffectFunction receives it as the emission.
 */
package com.renvivel.perfectlib;

public final class ListEffectFunction implements io.reactivex.functions.Function {
    public final app.makeup2.EffectApplier session;
    public final app.makeup2.MakeupSessionState settings;
    public final items.ItemModel config;

    public ListEffectFunction(app.makeup2.EffectApplier effectApplier, app.makeup2.MakeupSessionState makeupSessionState, items.ItemModel itemModel) {
        this.session = effectApplier;
        this.settings = makeupSessionState;
        this.config = itemModel;
    }

    public static io.reactivex.functions.Function create(app.makeup2.EffectApplier effectApplier, app.makeup2.MakeupSessionState makeupSessionState, items.ItemModel itemModel) {
        return new ListEffectFunction(effectApplier, makeupSessionState, itemModel);
    }

    @Override
    public final Object apply(Object list) {
        // The cast to java.util.List accepts any list; element types are not checked here.
        return MakeupCamInternal.buildFaceContourFlow(this.session, this.settings, this.config, (java.util.List) list);
    }
}
