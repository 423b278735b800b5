/*
 * Describes one try-on request by up to six guids plus an opaque Parameter, all held in final
 * fields. Values go into a Builder as raw strings. build() enforces which of the SKU set, product
 * and SKU guids may be combined, then hands the builder to the constructor. The constructor stores
 * each guid twice: raw, and passed through UriUtils.encode. builder(VtoSetting) reseeds a Builder
 * from the raw copies, so rebuilding a setting encodes the original text once instead of encoding
 * already encoded text.
 */
package com.renvivel.perfectlib;

import android.text.TextUtils;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;

import com.google.common.base.MoreObjects;
import app.util.UriUtils;

@Keep
@KeepPublicClassMembers
public final class VtoSetting {
    /**
     * Marker interface with no methods; the setting stores whatever implementation it is given and
     * prints it through toString.
     */
    @Keep
    @KeepPublicClassMembers
    public interface Parameter {
    }

    public final String paletteGuid;

    public final Parameter parameter;
    public final String patternGuid;
    public final String productGuid;
    public final String skuGuid;
    public final String skuSetGuid;
    public final String wearingStyleGuid;

    /**
     * Unencoded originals, read only by the Builder copy constructor.
     */
    private final String rawSkuSetGuid;
    private final String rawProductGuid;
    private final String rawSkuGuid;
    private final String rawPaletteGuid;
    private final String rawPatternGuid;
    private final String rawWearingStyleGuid;

    /**
     * The getters return encoded values, and a Builder copied from a setting holds the original
     * strings.
     */
    public VtoSetting(Builder builder) {
        // The raw values are stored first and each encoded field is derived from its raw twin, so
        // both views describe the same input.
        rawSkuSetGuid = Builder.getSkuSetGuid3(builder);
        rawProductGuid = Builder.getProductGuid3(builder);
        rawSkuGuid = Builder.getSkuGuid3(builder);
        rawPaletteGuid = Builder.getPaletteGuid2(builder);
        rawPatternGuid = Builder.getPatternGuid2(builder);
        rawWearingStyleGuid = Builder.getWearingStyleGuid(builder);
        skuSetGuid = UriUtils.encode(rawSkuSetGuid);
        productGuid = UriUtils.encode(rawProductGuid);
        skuGuid = UriUtils.encode(rawSkuGuid);
        paletteGuid = UriUtils.encode(rawPaletteGuid);
        patternGuid = UriUtils.encode(rawPatternGuid);
        wearingStyleGuid = UriUtils.encode(rawWearingStyleGuid);
        // The parameter is kept as given, with no encoding.
        parameter = Builder.getParameter(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    public static Builder builder(VtoSetting vs) {
        return new Builder(vs);
    }

    public String getPaletteGuid() {
        return paletteGuid;
    }

    public String getPatternGuid() {
        return patternGuid;
    }

    public String getProductGuid() {
        return productGuid;
    }

    public String getSkuGuid() {
        return skuGuid;
    }

    public String getSkuSetGuid() {
        return skuSetGuid;
    }

    /**
     * Prints the encoded values, and two labels differ from their fields: productGuid appears as
     * skuGuid, and skuGuid as skuItemGuid.
     */
    @Override
    public String toString() {
        return MoreObjects.toStringHelper("VtoSetting")
                .add("skuSetGuid", skuSetGuid)
                .add("skuGuid", productGuid)
                .add("skuItemGuid", skuGuid)
                .add("paletteGuid", paletteGuid)
                .add("patternGuid", patternGuid)
                .add("wearingStyleGuid", wearingStyleGuid)
                .add("parameter", parameter)
                .toString();
    }

    @Keep
    @KeepPublicClassMembers
    public static final class Builder {
        /**
         * Raw values; nothing is encoded until build() constructs the VtoSetting.
         */
        public String skuSetGuid;
        public String productGuid;
        public String skuGuid;
        public String paletteGuid;
        public String patternGuid;
        public String wearingStyleGuid;
        public Parameter parameter;

        public Builder() {
        }

        /**
         * Takes the private raw strings, not the encoded public fields, so a setting rebuilt
         * without changes ends with the same encoded values as the original.
         */
        public Builder(VtoSetting vs) {
            skuSetGuid = vs.rawSkuSetGuid;
            productGuid = vs.rawProductGuid;
            skuGuid = vs.rawSkuGuid;
            paletteGuid = vs.rawPaletteGuid;
            patternGuid = vs.rawPatternGuid;
            wearingStyleGuid = vs.rawWearingStyleGuid;
            parameter = vs.parameter;
        }

        /**
         * Static accessors the VtoSetting constructor uses to read the builder's fields.
         */
        public static String getSkuSetGuid3(Builder b) {
            return b.skuSetGuid;
        }

        public static String getProductGuid3(Builder b) {
            return b.productGuid;
        }

        public static String getSkuGuid3(Builder b) {
            return b.skuGuid;
        }

        public static String getPaletteGuid2(Builder b) {
            return b.paletteGuid;
        }

        public static String getPatternGuid2(Builder b) {
            return b.patternGuid;
        }

        public static String getWearingStyleGuid(Builder b) {
            return b.wearingStyleGuid;
        }

        public static Parameter getParameter(Builder b) {
            return b.parameter;
        }

        /**
         * At least one of skuSetGuid, productGuid and skuGuid must be non-empty, and a skuSetGuid
         * rules out the other two. TextUtils.isEmpty treats null and empty alike. Examples:
         * skuGuid alone builds, productGuid with skuGuid builds, skuSetGuid with productGuid
         * throws, and all three null throws. Palette, pattern, wearing style and parameter are
         * never checked.
         */
        public VtoSetting build() {
            if (TextUtils.isEmpty(skuSetGuid) && TextUtils.isEmpty(productGuid) && TextUtils.isEmpty(skuGuid)) {
                throw new IllegalStateException("Should setup one of skuSetGuid, productGuid or skuGuid first, all of them are empty!");
            } else if (!TextUtils.isEmpty(skuSetGuid)) {
                if (!TextUtils.isEmpty(productGuid)) {
                    throw new IllegalStateException("Only can setup one of skuSetGuid and productGuid, both of them are not empty!");
                } else if (!TextUtils.isEmpty(skuGuid)) {
                    throw new IllegalStateException("Only can setup one of skuSetGuid and skuGuid, both of them are not empty!");
                }
            }
            return new VtoSetting(this);
        }

        /**
         * Setters store the value unchecked and return this for chaining; a later call replaces an
         * earlier one, and the checks wait for build().
         */
        public Builder setPaletteGuid(String paletteGuid) {
            this.paletteGuid = paletteGuid;
            return this;
        }

        public Builder setParameter(Parameter parameter) {
            this.parameter = parameter;
            return this;
        }

        public Builder setPatternGuid(String patternGuid) {
            this.patternGuid = patternGuid;
            return this;
        }

        public Builder setProductGuid(String productGuid) {
            this.productGuid = productGuid;
            return this;
        }

        public Builder setSkuGuid(String skuId) {
            skuGuid = skuId;
            return this;
        }

        public Builder setSkuSetGuid(String skuSetGuid) {
            this.skuSetGuid = skuSetGuid;
            return this;
        }

        public Builder setWearingStyleGuid(String wearingStyleGuid) {
            this.wearingStyleGuid = wearingStyleGuid;
            return this;
        }
    }
}
