/*
 * Builds an effect plan per incoming List: apply passes the List, the EffectApplier and the
 * MakeupSessionState captured at creation to MakeupCamInternal.buildEffectPlanFlow and emits its
 * result. Both captured objects are shared by every list the instance maps.
 */
package com.renvivel.perfectlib;

import java.util.List;

public final class TagListFunction implements io.reactivex.functions.Function {
    public final app.makeup2.EffectApplier handler;
    public final app.makeup2.MakeupSessionState options;

    public TagListFunction(app.makeup2.EffectApplier handler, app.makeup2.MakeupSessionState options) {
        this.handler = handler;
        this.options = options;
    }

    public static io.reactivex.functions.Function create(app.makeup2.EffectApplier handler, app.makeup2.MakeupSessionState options) {
        return new TagListFunction(handler, options);
    }

    @Override
    public final java.lang.Object apply(java.lang.Object list) {
        return MakeupCamInternal.buildEffectPlanFlow(handler, options, (List) list);
    }
}
