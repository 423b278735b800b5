/*
 * Holds one makeup pattern record: identifiers, a palette color index string, a color count,
 * comma-separated intensity text, a radius and JSON settings wrapped in PatternParams.
 * PatternParams reads typed settings from that JSON through Codec, and each getter passes its own
 * fallback value. toContentValues writes the fields under column names, with the settings
 * serialized as JSON in "extra", and parseParams turns such JSON text back into PatternParams. The
 * static parsers split comma-separated text into integer lists by mapping each part through the
 * TrimmedIntParser or TrimmedIntegerParser singletons, which call back into parseIntValueTrimmed
 * or parseIntValue.
 */
package app.palette;

import com.google.gson.JsonObject;
import android.content.ContentValues;
import android.text.TextUtils;

import app.codec.Codec;
import app.panel.ItemUtils;
import com.google.common.collect.Lists;
import com.google.common.base.Function;
import com.google.common.collect.FluentIterable;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class MakeupPattern {
    /**
     * Single shared instance with an empty settings object, returned by parseParams for null or
     * empty text, so every record built from such text holds this same PatternParams.
     */
    public static final PatternParams DEFAULT_PARAMS = new PatternParams(new JsonObject(), false);
    /**
     * Can be null, since the constructors store whatever they are given; toContentValues then
     * writes null to the extra column.
     */
    public final PatternParams extras;
    public final String patternGuid;
    public final String paletteGuid;
    public final String paletteColorIndex;
    public final String source;
    public final int colorCount;
    public final String colorIntensities;
    public final String radius;
    public final String hiddenIntensity;

    /**
     * Pairs each constant with a lowercase label, returned by getLabel.
     */
    public enum Alignment {
        TOP("top"),
        BOTTOM("bottom");
        
        private String label;

        private Alignment(String label) {
            this.label = label;
        }

        public final String getLabel() {
            return this.label;
        }
    }

    /**
     * Wraps a settings JsonObject; the constructor throws NullPointerException for null settings,
     * and its boolean argument is not stored.
     */
    public static final class PatternParams {
        public final JsonObject settings;

        public PatternParams(JsonObject settings, boolean z) {
            if (settings != null) {
                this.settings = settings;
                return;
            }
            throw new NullPointerException();
        }

        public final JsonObject getParams() {
            // Returns a deep copy, so a caller that edits the result never changes this instance's
            // settings; this matters because DEFAULT_PARAMS is shared.
            return this.settings.deepCopy();
        }

        public final int getShimmerColor() {
            // Any Throwable thrown while reading or parsing shimmer_color is caught here, so
            // callers get -1 instead of an exception.
            try {
                return ItemUtils.parseColor(Codec.getString(this.settings, "shimmer_color", ""));
            } catch (Throwable e) {
                return -1;
            }
        }

        public final int getGloss() {
            return Codec.getInt(this.settings, "gloss", -1);
        }

        public final int getTransparency() {
            // Unlike most numeric settings here, transparency passes 0 rather than a negative
            // value as its fallback.
            return Codec.getInt(this.settings, "transparency", 0);
        }

        public final int getShimmerIntensity() {
            return Codec.getInt(this.settings, "shimmer_intensity", -1);
        }

        public final int getShimmerDensity() {
            return Codec.getInt(this.settings, "shimmer_density", -1);
        }

        public final int getShimmerGranularity() {
            return Codec.getInt(this.settings, "shimmer_granularity", -1);
        }

        public final int getBrowCurvature() {
            // The brow shape and placement getters pass -1000 as the fallback, while brow
            // definition passes -1.
            return Codec.getInt(this.settings, "browcurvature", -1000);
        }

        public final int getBrowThickness() {
            return Codec.getInt(this.settings, "browthickness", -1000);
        }

        public final int getBrowPositionX() {
            return Codec.getInt(this.settings, "browpositionx", -1000);
        }

        public final int getBrowPositionY() {
            return Codec.getInt(this.settings, "browpositiony", -1000);
        }

        public final int getBrowDefinition() {
            return Codec.getInt(this.settings, "browdefinition", -1);
        }

        public final int getBrowHeadLocation() {
            return Codec.getInt(this.settings, "browheadlocation", -1000);
        }

        public final int getBrowTailLocation() {
            return Codec.getInt(this.settings, "browtaillocation", -1000);
        }

        public final int getThickness() {
            return Codec.getInt(this.settings, "thickness", -1);
        }

        public final int getSmoothness() {
            return Codec.getInt(this.settings, "smoothness", -1);
        }

        public final float getOmbreRange() {
            // The ombre values are read as floats, with -1000.0f as the fallback.
            return Codec.getFloat(this.settings, "ombre_range", -1000.0f);
        }

        public final float getOmbreLineOffset() {
            return Codec.getFloat(this.settings, "ombre_line_offset", -1000.0f);
        }

        public final String getColoringSection() {
            return Codec.getString(this.settings, "coloring_section", "");
        }

        /** Lip liner and mask placement values; unset ones read as -1000 (-1 for the ombre intensity). */
        public final int getLipLinerWidth() {
            return Codec.getInt(this.settings, "lip_liner_width", -1000);
        }

        public final int getLipLinerFeather() {
            return Codec.getInt(this.settings, "lip_liner_feather", -1000);
        }

        /**
         * The offsets pass 0 as the fallback, not the -1000 that width and feather use.
         */
        public final int getLipLinerOffsetX() {
            return Codec.getInt(this.settings, "lip_liner_offset_x", 0);
        }

        public final int getLipLinerOffsetY() {
            return Codec.getInt(this.settings, "lip_liner_offset_y", 0);
        }

        /** A blush pattern's strength and radius; unset ones read as -1. */
        public final int getIntensity() {
            return Codec.getInt(this.settings, "intensity", -1);
        }

        public final int getRadius() {
            return Codec.getInt(this.settings, "radius", -1);
        }

        public final int getPositionX() {
            return Codec.getInt(this.settings, "position_x", -1000);
        }

        public final int getPositionY() {
            return Codec.getInt(this.settings, "position_y", -1000);
        }

        public final int getScale() {
            return Codec.getInt(this.settings, "scale", -1000);
        }

        public final int getRotation() {
            return Codec.getInt(this.settings, "rotation", -1000);
        }

        public final int getOpacity() {
            return Codec.getInt(this.settings, "opacity", -1000);
        }

        public final int getBlur() {
            return Codec.getInt(this.settings, "blur", -1000);
        }

        public final int getOmbreIntensity() {
            return Codec.getInt(this.settings, "ombre_intensity", -1);
        }
    }

    public MakeupPattern(String patternGuid, String paletteGuid, String source, int colorCount, String colorIntensities, String radius, String hiddenIntensity, PatternParams patternParams) {
        // Delegates to the full constructor with an empty paletteColorIndex.
        this(patternGuid, paletteGuid, "", source, colorCount, colorIntensities, radius, hiddenIntensity, patternParams);
    }

    public MakeupPattern(String patternGuid, String paletteGuid, String paletteColorIndex, String source, int colorCount, String colorIntensities, String radius, String hiddenIntensity, PatternParams patternParams) {
        this.patternGuid = patternGuid;
        this.paletteGuid = paletteGuid;
        this.paletteColorIndex = paletteColorIndex;
        this.source = source;
        this.colorCount = colorCount;
        this.colorIntensities = colorIntensities;
        this.radius = radius;
        this.hiddenIntensity = hiddenIntensity;
        this.extras = patternParams;
    }

    public final String getPatternGuid() {
        return this.patternGuid;
    }

    public final String getPaletteGuid() {
        return this.paletteGuid;
    }

    public final String getPaletteColorIndex() {
        return this.paletteColorIndex;
    }

    /**
     * Parses the stored index text; for example "0, 2" gives [0, 2], while text with any
     * non-integer part gives an empty list.
     */
    public final List<Integer> getPaletteColorIndices() {
        return parseIntList(this.paletteColorIndex);
    }

    public final String getSource() {
        return this.source;
    }

    public final int getColorCount() {
        return this.colorCount;
    }

    public final String getColorIntensities() {
        return this.colorIntensities;
    }

    /**
     * Parses colorIntensities; "30,70" gives a modifiable list [30, 70], while null or malformed
     * text gives an empty list.
     */
    public final List<Integer> getColorIntensityList() {
        return parseIntegers(this.colorIntensities);
    }

    public final String getRadius() {
        return this.radius;
    }

    public final String getHiddenIntensity() {
        return this.hiddenIntensity;
    }

    public final PatternParams getExtras() {
        return this.extras;
    }

    /**
     * Builds one row keyed by column name. colorCount is boxed with Integer.valueOf for
     * ContentValues.put, and extra holds the JSON text of a deep copy of the settings, or null
     * when extras is null.
     */
    public final ContentValues toContentValues() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("PatternGUID", this.patternGuid);
        contentValues.put("PaletteGUID", this.paletteGuid);
        contentValues.put("PaletteColorIndex", this.paletteColorIndex);
        contentValues.put("Source", this.source);
        contentValues.put("ColorCount", Integer.valueOf(this.colorCount));
        contentValues.put("ColorIntensities", this.colorIntensities);
        contentValues.put("Radius", this.radius);
        contentValues.put("HiddenIntensity", this.hiddenIntensity);
        contentValues.put("extra", this.extras != null ? Codec.GSON.toJson(this.extras.getParams(), JsonObject.class) : null);
        return contentValues;
    }

    public static PatternParams parseParams(String param) {
        // TextUtils.isEmpty is true for null or zero-length text, and both map to DEFAULT_PARAMS.
        // Any other text is parsed by Gson, and a JSON syntax error is not caught here, so it
        // reaches the caller.
        return TextUtils.isEmpty(param) ? DEFAULT_PARAMS : new PatternParams(Codec.GSON.fromJson(param, JsonObject.class), false);
    }

    /**
     * Used by TrimmedIntegerParser. It trims surrounding whitespace, so " 7" parses to 7, and a
     * non-numeric part throws NumberFormatException.
     */
    public static Integer parseIntValue(String value) {
        return Integer.parseInt(value.trim());
    }

    /**
     * Used by TrimmedIntParser, with the same trimming and parsing as parseIntValue.
     */
    public static Integer parseIntValueTrimmed(String value) {
        return Integer.parseInt(value.trim());
    }

    // Malformed comma-separated input yields an empty list.
    public static List<Integer> parseIntList(String data) {
        // Null data fails at split and lands in the same catch. FluentIterable.transform is lazy,
        // so toList() has to run inside the try for every part to be parsed there. On success it
        // returns an immutable list: "1, 2" gives [1, 2], while "1,x" gives an empty list.
        try {
            List asList = Arrays.asList(data.split(","));
            Function parser = TrimmedIntParser.getParser();
            return FluentIterable.from(asList).transform(parser).toList();
        } catch (Throwable th) {
            return Collections.emptyList();
        }
    }

    /**
     * Follows the same parsing rules as parseIntList, but maps the parts with
     * Lists.transformList.
     */
    public static List<Integer> parseIntegers(String data) {
        try {
            List asList = Arrays.asList(data.split(","));
            Function parser = TrimmedIntegerParser.getParser();
            // Lists.transform only builds a lazy view, so copying it into an ArrayList forces
            // every parse inside the try. Without the copy, a bad part would throw later, when the
            // caller reads the list. The list returned on success is modifiable, unlike the empty
            // list returned on failure.
            return Lists.newArrayList(Lists.transform(asList, parser));
        } catch (Throwable th) {
            return Collections.emptyList();
        }
    }
}
