/*
 * Holds two hair dye settings, a coverage ratio and a blend strength. The Builder starts at
 * coverage 0 and strength 40, its setters pass each value through ValueRanges, and build() copies
 * the values into final fields.
 */
package com.renvivel.perfectlib;

import androidx.annotation.NonNull;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;

import com.google.common.base.MoreObjects;
import app.core.ValueRanges;

@Keep
@KeepPublicClassMembers
public final class HairDyeEffectConfig
{
    /**
     * Uses only the Builder defaults: coverageRatio 0 and blendStrength 40. EffectConfig's builder
     * starts from this instance.
     */
    public static final HairDyeEffectConfig DEFAULT = builder().build();
    public final float coverageRatio;
    public final int blendStrength;

    public HairDyeEffectConfig(@NonNull Builder builder)
    {
        // Reads the builder fields as they are, so values assigned to them directly arrive here
        // without the setters' range checks.
        this.coverageRatio = Builder.getCoverageRatio(builder);
        this.blendStrength = Builder.getBlendStrength(builder);
    }

    public static Builder builder()
    {
        return new Builder();
    }

    public final float getCoverageRatio()
    {
        return this.coverageRatio;
    }

    public final int getBlendStrength()
    {
        return this.blendStrength;
    }

    @Override
    public String toString()
    {
        return MoreObjects.toStringHelper("HairDyeEffectConfig")
                .add("coverageRatio", coverageRatio)
                .add("blendStrength", blendStrength)
                .toString();
    }

    @Keep
    @KeepPublicClassMembers
    public static final class Builder
    {
        /**
         * Starts at 0.0, the Java default. It is public, so a direct assignment bypasses the check
         * in setCoverageRatio.
         */
        public float coverageRatio;
        public int blendStrength = 40;

        public static float getCoverageRatio(@NonNull Builder builder)
        {
            return builder.coverageRatio;
        }

        public static int getBlendStrength(@NonNull Builder builder)
        {
            return builder.blendStrength;
        }

        public final Builder setCoverageRatio(float coverageRatio)
        {
            this.coverageRatio = ValueRanges.checkUnit(coverageRatio, "coverageRatio");
            return this;
        }

        public final Builder setBlendStrength(int blendStrength)
        {
            this.blendStrength = ValueRanges.checkPercent(blendStrength, "blendStrength");
            return this;
        }

        public HairDyeEffectConfig build()
        {
            return new HairDyeEffectConfig(this);
        }
    }
}
