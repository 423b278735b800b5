package com.renvivel.perfectlib.makeup;

import com.renvivel.perfectlib.EffectId;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.makeup2.MakeupSessionState;
import beauty.MakeupType;

/**
 * What a photo's makeup session has on: the effect id applied per beauty mode, as the caller gave
 * it, over the session state the renderer draws (enabled effects, intensities, colours). The
 * commands of {@link EffectCatalog} write both; the queries of PhotoEffects read them.
 */
public final class EffectRepository {
    public final MakeupSessionState state;
    private final Map<MakeupType, EffectId> effectIds = new ConcurrentHashMap<>();

    public EffectRepository(MakeupSessionState state) {
        this.state = state;
    }

    /** Whether the beauty mode is on. */
    public boolean contains(MakeupType beautyMode) {
        return state.isEnabled(beautyMode);
    }

    /** The mode's intensity; -1000 when none was set. */
    public int getIntensity(MakeupType beautyMode) {
        return state.getIntensity(beautyMode);
    }

    public void putEffectId(MakeupType beautyMode, EffectId effectId) {
        effectIds.put(beautyMode, effectId);
    }

    public void removeEffectId(MakeupType beautyMode) {
        effectIds.remove(beautyMode);
    }

    /** The ids of the given modes that are on, in the modes' order. */
    public List<EffectId> getEffectIds(Collection<MakeupType> beautyModes) {
        List<EffectId> result = new ArrayList<>();
        for (MakeupType beautyMode : beautyModes) {
            EffectId effectId = effectIds.get(beautyMode);
            if (effectId != null && contains(beautyMode)) {
                result.add(effectId);
            }
        }
        return result;
    }
}
