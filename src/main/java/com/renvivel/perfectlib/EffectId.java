/*
 * Identifies one makeup effect by its type, a set of GUID strings, a list of intensities and
 * optional extras such as nail position, colors, effect config, a parameter and customization.
 * Builder setters turn "N/A" into an empty string, build() checks the inputs, and the constructor
 * turns empty or null GUIDs back into "N/A". A builder therefore holds "" where a built EffectId
 * holds "N/A". toBuilder reverses this, so an existing EffectId can be changed and rebuilt. The
 * palette and pattern GUIDs are not set by callers; the constructor derives them from the finished
 * fields.
 */
package com.renvivel.perfectlib;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

import app.collect.ListConverter;
import com.google.common.base.MoreObjects;
import app.core.NullSafeCollections;
import custom.Customization;
import app.makeup2.MakeupData.ColorItem;
import beauty.ContourSide;
import beauty.MakeupType;

@Keep
@KeepPublicClassMembers
public final class EffectId
{
    /**
     * The marker stored for any GUID left null or empty; emptyToNA and naToEmpty spell out the
     * same literal.
     */
    public static final String INVALID_ID = "N/A";
    public final PerfectEffect type;
    public final String skuSetGuid;
    public final String productGuid;
    public final String skuGuid;
    public final String subItemGuid;
    public final String subSubItemGuid;
    public final String funStickerGuid;
    public final String wearingStyleGuid;
    /**
     * Must have the same size as colors whenever the object is made through build().
     */
    public final List<Integer> intensities;
    public final NailPosition nailPosition;
    public final List<ColorItem> colors;
    public final EffectConfig effectConfig;
    public final VtoSetting.Parameter parameter;
    public final Customization customization;
    public final String paletteGuid;
    public final String patternGuid;

    public EffectId(@NonNull Builder builder)
    {
        this.type = Builder.getType(builder);
        // Empty and null GUIDs are stored as "N/A", so these seven fields never hold null.
        this.skuSetGuid = emptyToNA(Builder.getSkuSetGuid(builder));
        this.productGuid = emptyToNA(Builder.getProductGuid(builder));
        this.skuGuid = emptyToNA(Builder.getSkuGuid(builder));
        this.subItemGuid = emptyToNA(Builder.getSubItemGuid(builder));
        this.subSubItemGuid = emptyToNA(Builder.getSubSubItemGuid(builder));
        this.funStickerGuid = emptyToNA(Builder.getFunStickerGuid(builder));
        this.wearingStyleGuid = emptyToNA(Builder.getWearingStyleGuid(builder));
        this.intensities = ListConverter.copyOf(Builder.getIntensities(builder));
        // nailPosition, parameter and customization stay null when unset. effectConfig is
        // EffectConfig.DEFAULT unless the builder field was assigned directly.
        this.nailPosition = Builder.getNailPosition(builder);
        this.colors = ListConverter.copyOf(Builder.getColors(builder));
        this.effectConfig = Builder.getEffectConfig(builder);
        this.parameter = Builder.getParameter(builder);
        this.customization = Builder.getCustomization(builder);
        // These two run last so every other field is already set when this object is passed to the
        // callables; moving them earlier would hand out fields that are not yet assigned.
        this.paletteGuid = new EffectIdCallable(this).getGuid();
        this.patternGuid = new EffectLabelCallable(this).resolveLabel();
    }

    /**
     * Uses ContourSide.NONE for the type and calls the constructor directly, so the GUID and
     * list-size checks in build() do not run here.
     */
    public EffectId(MakeupType type, List<Integer> intensities)
    {
        this(builder(PerfectEffect.of(type, ContourSide.NONE)).setIntensities(intensities));
    }

    /**
     * Each GUID passes through its setter, so "N/A" becomes "" again in the builder. paletteGuid
     * and patternGuid are not copied; they are derived again on build. Example: skuGuid "N/A"
     * becomes "" here and "N/A" again after build().
     */
    public static Builder toBuilder(EffectId effectId)
    {
        return new Builder(effectId.type)
                .setSkuSetGuid(effectId.skuSetGuid)
                .setProductGuid(effectId.productGuid)
                .setSkuGuid(effectId.skuGuid)
                .setSubItemGuid(effectId.subItemGuid)
                .setSubSubItemGuid(effectId.subSubItemGuid)
                .setFunStickerGuid(effectId.funStickerGuid)
                .setWearingStyleGuid(effectId.wearingStyleGuid)
                .setIntensities(effectId.intensities)
                .setNailPosition(effectId.nailPosition)
                .setColors(effectId.colors)
                .setEffectConfig(effectId.effectConfig)
                .setParameter(effectId.parameter)
                .setCustomization(effectId.customization);
    }

    public static Builder builder(PerfectEffect type)
    {
        return new Builder(type);
    }

    /**
     * Null or "" gives "N/A"; any other string, including "n/a", is returned unchanged.
     */
    public static String emptyToNA(@Nullable String productId)
    {
        return TextUtils.isEmpty(productId) ? "N/A" : productId;
    }

    public static String naToEmpty(@Nullable String productId)
    {
        // Matches "N/A" ignoring case, so "n/a" also becomes "". Null is returned as null, because
        // equalsIgnoreCase(null) is false.
        return "N/A".equalsIgnoreCase(productId) ? "" : productId;
    }

    @Nullable
    public final String getFunStickerGuid()
    {
        return funStickerGuid;
    }

    public final List<Integer> getIntensities()
    {
        return intensities;
    }

    @Nullable
    public final NailPosition getNailPosition()
    {
        return nailPosition;
    }

    @Nullable
    public final String getPaletteGuid()
    {
        return paletteGuid;
    }

    @Nullable
    public final String getPatternGuid()
    {
        return patternGuid;
    }

    @Nullable
    public final String getProductGuid()
    {
        return productGuid;
    }

    @Nullable
    public final String getSkuGuid()
    {
        return skuGuid;
    }

    @Nullable
    public final String getSkuSetGuid()
    {
        return skuSetGuid;
    }

    public final PerfectEffect getType()
    {
        return type;
    }

    @Nullable
    public final String getWearingStyleGuid()
    {
        return wearingStyleGuid;
    }

    @Override
    public String toString()
    {
        return MoreObjects.toStringHelper(EffectId.class)
                .add("type", type.name())
                .add("skuSetGuid", skuSetGuid)
                .add("skuGuid", productGuid)
                .add("skuItemGuid", skuGuid)
                .add("subItemGuid", subItemGuid)
                .add("subSubItemGuid", subSubItemGuid)
                .add("funStickerGuid", funStickerGuid)
                .add("wearingStyleGuid", wearingStyleGuid)
                .add("intensities", intensities)
                .add("nailPosition", nailPosition)
                .toString();
    }

    /**
     * The constructor requires a non-null type. Both lists start empty and effectConfig starts at
     * EffectConfig.DEFAULT; the other fields start null.
     */
    public static final class Builder
    {
        public final PerfectEffect type;
        public String skuSetGuid;
        public String productGuid;
        public String skuGuid;
        public String subItemGuid;
        public String subSubItemGuid;
        public String funStickerGuid;
        public String wearingStyleGuid;
        /**
         * These fields are public, so assigning them directly skips the setters' handling of null
         * and "N/A".
         */
        public List<Integer> intensities = Collections.emptyList();
        public NailPosition nailPosition;
        public List<ColorItem> colors = Collections.emptyList();
        public EffectConfig effectConfig = EffectConfig.DEFAULT;
        public VtoSetting.Parameter parameter;
        public Customization customization;

        public Builder(@NonNull PerfectEffect type)
        {
            this.type = Objects.requireNonNull(type);
        }

        @NonNull
        public static PerfectEffect getType(@NonNull Builder builder)
        {
            return builder.type;
        }

        @Nullable
        public static String getSkuSetGuid(@NonNull Builder builder)
        {
            return builder.skuSetGuid;
        }

        @Nullable
        public static String getProductGuid(@NonNull Builder builder)
        {
            return builder.productGuid;
        }

        @Nullable
        public static String getSkuGuid(@NonNull Builder builder)
        {
            return builder.skuGuid;
        }

        @Nullable
        public static String getSubItemGuid(@NonNull Builder builder)
        {
            return builder.subItemGuid;
        }

        @Nullable
        public static String getSubSubItemGuid(@NonNull Builder builder)
        {
            return builder.subSubItemGuid;
        }

        @Nullable
        public static String getFunStickerGuid(@NonNull Builder builder)
        {
            return builder.funStickerGuid;
        }

        @Nullable
        public static String getWearingStyleGuid(@NonNull Builder builder)
        {
            return builder.wearingStyleGuid;
        }

        @Nullable
        public static List<Integer> getIntensities(@NonNull Builder builder)
        {
            return builder.intensities;
        }

        @Nullable
        public static NailPosition getNailPosition(@NonNull Builder builder)
        {
            return builder.nailPosition;
        }

        @Nullable
        public static List<ColorItem> getColors(@NonNull Builder builder)
        {
            return builder.colors;
        }

        @Nullable
        public static EffectConfig getEffectConfig(@NonNull Builder builder)
        {
            return builder.effectConfig;
        }

        @Nullable
        public static VtoSetting.Parameter getParameter(@NonNull Builder builder)
        {
            return builder.parameter;
        }

        @Nullable
        public static Customization getCustomization(@NonNull Builder builder)
        {
            return builder.customization;
        }

        public final Builder setSkuSetGuid(@Nullable String skuSetGuid)
        {
            // Storing "" for "N/A" lets the check in build() treat an "N/A" input the same as an
            // unset value.
            this.skuSetGuid = naToEmpty(skuSetGuid);
            return this;
        }

        public final Builder setProductGuid(@Nullable String productGuid)
        {
            this.productGuid = naToEmpty(productGuid);
            return this;
        }

        public final Builder setIntensities(@Nullable List<Integer> intensities)
        {
            this.intensities = NullSafeCollections.nullToEmptyList(intensities);
            return this;
        }

        public final Builder setSkuGuid(@Nullable String skuGuid)
        {
            this.skuGuid = naToEmpty(skuGuid);
            return this;
        }

        public final Builder setSubItemGuid(@Nullable String subItemGuid)
        {
            this.subItemGuid = naToEmpty(subItemGuid);
            return this;
        }

        public final Builder setSubSubItemGuid(@Nullable String subSubItemGuid)
        {
            this.subSubItemGuid = naToEmpty(subSubItemGuid);
            return this;
        }

        public final Builder setFunStickerGuid(@Nullable String funStickerGuid)
        {
            this.funStickerGuid = naToEmpty(funStickerGuid);
            return this;
        }

        public final Builder setWearingStyleGuid(@Nullable String wearingStyleGuid)
        {
            this.wearingStyleGuid = naToEmpty(wearingStyleGuid);
            return this;
        }

        public final Builder setNailPosition(@Nullable NailPosition nailPosition)
        {
            this.nailPosition = nailPosition;
            return this;
        }

        public final Builder setColors(@Nullable List<ColorItem> colors)
        {
            this.colors = NullSafeCollections.nullToEmptyList(colors);
            return this;
        }

        public final Builder setEffectConfig(@Nullable EffectConfig effectConfig)
        {
            // Null falls back to EffectConfig.DEFAULT, so effectConfig stays non-null unless the
            // field is assigned directly.
            this.effectConfig = effectConfig == null ? EffectConfig.DEFAULT : effectConfig;
            return this;
        }

        public final Builder setParameter(@Nullable VtoSetting.Parameter parameter)
        {
            this.parameter = parameter;
            return this;
        }

        public final Builder setCustomization(@Nullable Customization customization)
        {
            this.customization = customization;
            return this;
        }

        public final EffectId build()
        {
            // Rejects a builder in which both skuSetGuid and productGuid are non-empty. Null, ""
            // and an "N/A" passed through a setter all count as empty. Example: skuSetGuid "A"
            // with productGuid "N/A" passes, but with productGuid "B" it throws.
            if (!TextUtils.isEmpty(skuSetGuid) && !TextUtils.isEmpty(productGuid))
            {
                throw new IllegalStateException("Only can setup one of skuSetGuid and skuGuid, both of them are not empty!");
            }
            // Example: intensities [50, 60] with colors left empty gives sizes 2 and 0 and throws;
            // leaving both lists empty passes.
            if (intensities.size() != colors.size())
            {
                throw new IllegalStateException("Size of intensity and color list is not the same!");
            }
            return new EffectId(this);
        }
    }
}
