/*
 * A pattern supported by one SKU set, with metadata kept as plain mutable objects that Gson writes
 * to and reads from the table's Metadata column. The pattern row itself is immutable once built;
 * its metadata and colour references are not. ColorReference stores its numbers as strings and
 * parses them on read, falling back to a default when a value is missing or not an integer.
 */
package app.skuset;

import java.util.Collections;
import java.util.List;

/** A pattern a SKU set supports (table SkuSetSupportedPattern), with its colour references and ombre values. */
public final class SkuPattern {
    public final String skuSetId;
    public final String patternGuid;
    public final Metadata metadata;

    SkuPattern(Builder b) {
        skuSetId = b.skuSetId;
        patternGuid = b.patternGuid;
        metadata = b.metadata;
    }

    public Metadata getMetadata() {
        return metadata;
    }

    public static final class Metadata {
        public String thumbnail = "";
        /**
         * Empty by default, so code can loop over a pattern built without metadata without
         * checking for null.
         */
        public List<ColorReference> colorReferences = Collections.emptyList();
        public String ombreRange = "";
        public String ombreLineOffset = "";
    }

    /** Which palette colour the pattern uses, with its intensities. */
    public static final class ColorReference {
        public String paletteGuid = "";
        public String paletteColorIndex = "";
        public String colorIntensity = "";
        public String shineIntensity = "";

        /** The index of the colour in the palette; -1 when the set gives none. */
        public int getPaletteColorIndex() {
            // For example " 7 " gives 7, while "" or "abc" give -1.
            return toInt(paletteColorIndex, -1);
        }

        public int getIntensity() {
            return toInt(colorIntensity, 0);
        }

        public int getShineIntensity() {
            return toInt(shineIntensity, 0);
        }

        /**
         * Catches RuntimeException, so both a null value (NullPointerException from trim) and a
         * non-number (NumberFormatException) give the default. For example "12" gives 12, but
         * "1.5" gives defaultValue.
         */
        private static int toInt(String value, int defaultValue) {
            try {
                return Integer.parseInt(value.trim());
            } catch (RuntimeException e) {
                return defaultValue;
            }
        }
    }

    public static final class Builder {
        final String skuSetId;
        String patternGuid = "";
        /**
         * Each builder gets its own Metadata, so patterns built without setMetadata never share
         * one object.
         */
        Metadata metadata = new Metadata();

        public Builder(String skuSetId) {
            this.skuSetId = skuSetId;
        }

        public Builder setPatternGuid(String patternGuid) { this.patternGuid = patternGuid; return this; }
        public Builder setMetadata(Metadata metadata) { this.metadata = metadata; return this; }

        public SkuPattern build() {
            return new SkuPattern(this);
        }
    }
}
