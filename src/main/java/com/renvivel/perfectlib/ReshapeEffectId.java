package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;

/**
 * {@link ReshapeEffectId} identifies a kind of reshape effect and
 * the corresponding applying intensity.
 */
@Keep
@KeepPublicClassMembers
public final class ReshapeEffectId {
    /**
     * The type of the reshape effect.
     */
    public final ReshapeEffect type;

    /**
     * The intensity of the reshape effect. Value &gt;0 means apply positive
     * effect, value &lt;0 means apply negative effect.
     */
    public final int intensity;

    /**
     * No range check is done here. The intensity is stored as given, and getValidIntensity on the
     * type maps rejected values to 0.
     */
    public ReshapeEffectId(ReshapeEffect type, int intensity) {
        this.type = type;
        this.intensity = intensity;
    }

    public final int getIntensity() {
        return intensity;
    }

    public final ReshapeEffect getType() {
        return type;
    }

    @Override
    public final String toString() {
        // type.name() makes this throw NullPointerException when type is null.
        return com.google.common.base.MoreObjects.toStringHelper(ReshapeEffectId.class)
                .add("type", type.name())
                .add("intensity", intensity)
                .toString();
    }
}
