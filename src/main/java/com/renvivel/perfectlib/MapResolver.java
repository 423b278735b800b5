/*
 * EffectApplier.ItemResolver that resolves each makeup effect by passing it, with the captured
 * map, to MakeupCamInternal.buildLookItemConfig, so every resolve call sees the same map instance.
 */
package com.renvivel.perfectlib;

import app.makeup2.EffectApplier;
import app.makeup2.MakeupData;

import java.util.Map;

public final class MapResolver implements EffectApplier.ItemResolver {

    public final Map map;

    public MapResolver(Map map) {
        this.map = map;
    }

    public static EffectApplier.ItemResolver create(Map map) {
        return new MapResolver(map);
    }

    @Override
    public final ResolvedItem resolve(app.makeup2.MakeupData.Effect effect) {
        return MakeupCamInternal.buildLookItemConfig(map, effect);
    }
}
