/*
 * Wraps the hair dye settings for an effect. The Builder starts from HairDyeEffectConfig.DEFAULT,
 * and its setter replaces null with that default, so a built EffectConfig has hair dye settings
 * unless the builder field was assigned null directly.
 */
package com.renvivel.perfectlib;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;

import java.util.Objects;

import com.google.common.base.MoreObjects;

@Keep
@KeepPublicClassMembers
public final class EffectConfig
{
    /**
     * Built from a fresh HairDyeEffectConfig builder with no setters called, so its values match
     * HairDyeEffectConfig.DEFAULT: coverage 0 and blend strength 40.
     */
    public static final EffectConfig DEFAULT = EffectConfig.builder()
            .setHairDye(HairDyeEffectConfig.builder().build())
            .build();

    @NonNull
    public final HairDyeEffectConfig hairDye;


    public EffectConfig(@NonNull Builder builder)
    {
        // Throws NullPointerException only when the public hairDye field was set to null directly,
        // because setHairDye never stores null.
        this.hairDye = Objects.requireNonNull(Builder.getHairDye(builder));
    }

    public static Builder builder()
    {
        return new Builder();
    }

    public final HairDyeEffectConfig getHairDye()
    {
        return this.hairDye;
    }

    @Override
    public String toString()
    {
        return MoreObjects.toStringHelper("EffectConfig")
                .add("hairDye", hairDye)
                .toString();
    }

    @Keep
    @KeepPublicClassMembers
    public static final class Builder
    {
        @NonNull
        public HairDyeEffectConfig hairDye = HairDyeEffectConfig.DEFAULT;

        @NonNull
        public static HairDyeEffectConfig getHairDye(@NonNull Builder builder)
        {
            return builder.hairDye;
        }

        public EffectConfig build()
        {
            return new EffectConfig(this);
        }

        public final Builder setHairDye(@Nullable HairDyeEffectConfig hairDye)
        {
            // Null falls back to the default instead of being stored.
            this.hairDye = hairDye == null ? HairDyeEffectConfig.DEFAULT : hairDye;
            return this;
        }
    }
}
