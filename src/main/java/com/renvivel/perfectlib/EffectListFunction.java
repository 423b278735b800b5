/*
 * Maps a list of ids to whatever applySettingsFlow builds from it. The MakeupCamInternal, index
 * and EffectConfig fixed at construction let one stream step carry that context.
 */
package com.renvivel.perfectlib;

import java.util.List;

public final class EffectListFunction implements io.reactivex.functions.Function {
    public final MakeupCamInternal helper;
    public final int index;
    public final EffectConfig config;

    public EffectListFunction(MakeupCamInternal helper, int index, EffectConfig config) {
        this.helper = helper;
        this.index = index;
        this.config = config;
    }

    public static io.reactivex.functions.Function create(MakeupCamInternal helper, int index, EffectConfig config) {
        return new EffectListFunction(helper, index, config);
    }

    @Override
    public Object apply(Object ids) {
        // The ids arrive as a raw List, and their element type is not checked here.
        return MakeupCamInternal.applySettingsFlow(helper, index, config, (List) ids);
    }
}
