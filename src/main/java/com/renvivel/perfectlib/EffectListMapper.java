/*
 * RxJava Function that binds a PhotoMakeupInternal handler, an index and an EffectConfig at
 * construction, then passes each incoming List with them to
 * PhotoMakeupInternal.applyResolvedVtoSettings and emits what that call returns.
 */
package com.renvivel.perfectlib;

import java.util.List;

public final class EffectListMapper implements io.reactivex.functions.Function {
    public final PhotoMakeupInternal handler;
    public final int index;
    public final EffectConfig config;

    public EffectListMapper(PhotoMakeupInternal handler, int index, EffectConfig config) {
        this.handler = handler;
        this.index = index;
        this.config = config;
    }

    public static io.reactivex.functions.Function create(PhotoMakeupInternal handler, int index, EffectConfig config) {
        return new EffectListMapper(handler, index, config);
    }

    @Override
    public Object apply(Object item) {
        // The item must be a List or the cast throws ClassCastException, and the same three bound
        // values are reused for every item.
        return PhotoMakeupInternal.applyResolvedVtoSettings(handler, index, config, (List) item);
    }
}
