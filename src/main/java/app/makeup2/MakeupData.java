/*
 * Models the pieces a makeup look is built from, and the text codes that configure them. A
 * LookCollection holds Effects, and each Effect holds ColorItems plus level and setting records.
 * Mask and Pattern2 are records with only final fields that describe shapes and patterns keyed by
 * GUID strings. ColorItem is the shared colour unit: its EngineColorData carries per-colour engine
 * tuning with sentinel defaults, and static helpers turn an eight-slot comma list and those values
 * into a JSONObject of string values. LookCollection stays empty until addEffects fills it, a
 * Palette has no colours until setColors is called, and most enum lookups fall back to a default
 * constant on text they do not match, while LipstickType.getByPatternId throws instead.
 */
package app.makeup2;

import android.graphics.Color;
import android.graphics.Point;
import android.text.TextUtils;

import app.core.Logger;
import app.core.NullSafeCollections;
import beauty.MakeupType;
import app.makeup.EyebrowMode;
import app.makeup.HairDyeMode;
import app.template.LookRecord;
import app.template.TemplateResource;

import com.renvivel.perfectlib.jniproxy.UIShimmer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class MakeupData
{
    /**
     * Shared UIShimmer built once when MakeupData is initialised, from the colour value of a new
     * ColorItem(0), which is 0, and three arguments of 50. Because the static block constructs a
     * ColorItem, loading MakeupData also initialises ColorItem and its nested EngineColorData.
     */
    public static final UIShimmer shimmer;
    
    static 
    {
        shimmer = new UIShimmer(new ColorItem(0).getColorValue(), 50, 50, 50);
    }
    
    /**
     * A colour entry as held by Effect and Palette colour lists: the packed colour int, its split
     * channels, an intensity, an owner tag and an EngineColorData with engine tuning. Equality and
     * hashing look only at the colour value and the two engine levels, so items that differ in
     * intensity, owner tag or other engine values still count as equal and collapse together in
     * sets and map keys.
     */
    public static final class ColorItem
    {
        /**
         * Channels cached by setRgb from colorValue. They are public and nothing re-derives them
         * when colorValue is assigned directly, so code that changes colorValue must call setRgb
         * as well, or getRed, getGreen, getBlue and LookCollection.toString keep showing the old
         * colour.
         */
        public int red;
        public int green;
        public int blue;
        public final EngineColorData engineData;
        /**
         * Starts at -1 through ColorItem(int); the long constructor, the copy constructor,
         * setIntensity or a direct write replace it.
         */
        public int intensity;
        public int colorValue;
        public String ownerTag;
        
        /**
         * Base constructor that every other constructor chains to: it creates a fresh
         * EngineColorData with its sentinel defaults, leaves ownerTag null and intensity -1, and
         * fills the channels. Example: 0xFF336699 gives red 51, green 102 and blue 153.
         */
        public ColorItem(int colorValue)
        {
            this.intensity = -1;
            this.engineData = new EngineColorData();
            this.colorValue = colorValue;
            this.setRgb(colorValue);
        }
        
        /**
         * Builds a fully specified item. ColorItem(colorValue) runs first so the channels and a
         * fresh EngineColorData exist, then each argument overwrites its field. The engineColors
         * array is stored as passed, so later writes to the caller's array change this item too.
         */
        public ColorItem(final int colorValue, final int intensity, final String ownerTag, final int levelMax, final int levelDefault, final boolean flag, final int shimmerIntensity, final int[] engineColors, final int shineIntensity, final String mode, final int glowIntensity, final int skinSmoothIntensity, final int coverageIntensity) {
            this(colorValue);
            this.intensity = intensity;
            this.ownerTag = ownerTag;
            this.engineData.levelMax = levelMax;
            this.engineData.levelDefault = levelDefault;
            this.engineData.flag = flag;
            this.engineData.shimmerIntensity = shimmerIntensity;
            this.engineData.engineColors = engineColors;
            this.engineData.shineIntensity = shineIntensity;
            this.engineData.mode = mode;
            this.engineData.glowIntensity = glowIntensity;
            this.engineData.skinSmoothIntensity = skinSmoothIntensity;
            this.engineData.coverageIntensity = coverageIntensity;
        }
        
        /**
         * Copy constructor. A null source leaves the result exactly as ColorItem(0) makes it:
         * colour 0, channels 0, intensity -1 and default engine values. Otherwise scalar fields
         * are copied through the getters, and mode is read straight from the source's engineData
         * because no getter exposes it.
         */
        public ColorItem(final ColorItem colorItem) {
            this(0);
            if (colorItem != null) {
                this.intensity = colorItem.getIntensity();
                this.colorValue = colorItem.getColorValue();
                this.ownerTag = colorItem.getOwnerTag();
                this.engineData.levelMax = colorItem.getEngineLevelMax();
                this.engineData.levelDefault = colorItem.getEngineLevelDefault();
                this.engineData.flag = colorItem.isEngineFlag();
                this.engineData.shimmerIntensity = colorItem.getEngineShimmer();
                // Copies the array reference, so the copy and the source share one engine colour
                // array; editing a slot through either item shows in both.
                this.engineData.engineColors = colorItem.getEngineColors();
                this.engineData.shineIntensity = colorItem.getEngineShine();
                this.engineData.mode = colorItem.engineData.mode;
                this.engineData.glowIntensity = colorItem.getEngineGlow();
                this.engineData.skinSmoothIntensity = colorItem.getEngineSkinSmooth();
                this.engineData.coverageIntensity = colorItem.getEngineCoverage();
                // Channels are rebuilt from the copied colour value rather than copied field by
                // field, so the copy's red, green and blue agree with its colorValue even if the
                // source's channel fields had been written directly.
                this.setRgb(this.colorValue);
            }
        }
        
        // Splits the color into channels, falling back to 0 for out-of-range values.
        public final void setRgb(final int colorValue) {
            // Color.red, green and blue take bits 16 to 23, 8 to 15 and 0 to 7 of the packed int;
            // the alpha byte is kept only in colorValue itself.
            final int red = Color.red(colorValue);
            final int green = Color.green(colorValue);
            final int blue = Color.blue(colorValue);
            int red2;
            if (red >= 0 && red < 256) {
                red2 = red;
            }
            else {
                red2 = 0;
            }
            this.red = red2;
            int green2;
            if (green >= 0 && green < 256) {
                green2 = green;
            }
            else {
                green2 = 0;
            }
            this.green = green2;
            int blue2;
            if (blue >= 0 && blue < 256) {
                blue2 = blue;
            }
            else {
                blue2 = 0;
            }
            this.blue = blue2;
        }
        
        public final int getBlue() {
            return this.blue;
        }
        
        public final int getColorValue() {
            return this.colorValue;
        }
        
        /**
         * Formats the whole packed int, alpha included, as eight upper-case hex digits. Negative
         * ints print as their two's complement, so 0xFFFF0000 gives "FFFF0000" and 0x00000010
         * gives "00000010".
         */
        public final String getHexString() {
            return String.format("%08X", this.colorValue);
        }
        
        public final int getEngineSkinSmooth() {
            return this.engineData.skinSmoothIntensity;
        }
        
        /**
         * Compares only the colour value and the engine's default and maximum levels. Intensity,
         * ownerTag, shimmer, shine, glow, coverage, skin smooth, flag, mode and engine colours are
         * all ignored.
         */
        @Override
        public final boolean equals(final Object o) {
            if (o == this) {
                return true;
            }
            if (!(o instanceof ColorItem)) {
                return false;
            }
            final ColorItem o2 = (ColorItem)o;
            return this.colorValue == o2.getColorValue() && this.getEngineLevelDefault() == o2.getEngineLevelDefault() && this.getEngineLevelMax() == o2.getEngineLevelMax();
        }
        
        public final int[] getEngineColors() {
            return this.engineData.engineColors;
        }
        
        public final int getGreen() {
            return this.green;
        }
        
        public final int getEngineGlow() {
            return this.engineData.glowIntensity;
        }
        
        /**
         * Uses only colorValue, which equals also compares, so any two equal items share a hash
         * code.
         */
        @Override
        public final int hashCode() {
            return this.colorValue;
        }
        
        /**
         * Case-insensitive match on the engine mode: "salon" or "SALON" picks salon mode, while
         * null, empty or any other text gives the generic mode.
         */
        public final HairDyeMode getHairDyeMode() {
            if ("salon".equalsIgnoreCase(this.engineData.mode)) {
                return HairDyeMode.HAIR_DYE_SALON_MODE;
            }
            return HairDyeMode.HAIR_DYE_GENERIC_MODE;
        }
        
        public final int getIntensity() {
            return this.intensity;
        }
        
        public final int getEngineLevelDefault() {
            return this.engineData.levelDefault;
        }
        
        public final int getEngineLevelMax() {
            return this.engineData.levelMax;
        }
        
        public final int getRed() {
            return this.red;
        }
        
        public final String getOwnerTag() {
            return this.ownerTag;
        }
        
        public final int getEngineShimmer() {
            return this.engineData.shimmerIntensity;
        }
        
        public final int getEngineShine() {
            return this.engineData.shineIntensity;
        }
        
        public final int getEngineCoverage() {
            return this.engineData.coverageIntensity;
        }
        
        public final boolean isEngineFlag() {
            return this.engineData.flag;
        }
        
        public final void setIntensity(final int intensity) {
            this.intensity = intensity;
        }
        
        public final void setEngineShine(final int shineIntensity) {
            this.engineData.shineIntensity = shineIntensity;
        }
        
        /**
         * Per-colour tuning for the engine. Several of its int defaults are sentinels that
         * toJsonParams leaves out of its JSON. The static helpers convert between engine colour
         * list text, an int array of MAX_SLOTS entries and a JSONObject of string values.
         */
        public static class EngineColorData
        {
            // Marks an empty slot in an engine color list.
            public static int UNSET;
            // Number of slots in an engine color list.
            public static int MAX_SLOTS;
            public boolean flag;
            public int[] engineColors;
            public String mode;
            public int levelMax;
            public int levelDefault;
            public int shimmerIntensity;
            public int shineIntensity;
            public int glowIntensity;
            public int skinSmoothIntensity;
            public int coverageIntensity;
            
            /**
             * levelMax, levelDefault, shimmerIntensity, shineIntensity and skinSmoothIntensity
             * start at -1, glowIntensity and coverageIntensity at -1000, flag false, and
             * engineColors and mode null. Passed to toJsonParams unchanged, the two levels, glow,
             * coverage and skin smooth are left out, while shimmer and shine still appear as "-1".
             */
            public EngineColorData() {
                this.levelMax = -1;
                this.levelDefault = -1;
                this.shimmerIntensity = -1;
                this.shineIntensity = -1;
                this.glowIntensity = -1000;
                this.skinSmoothIntensity = -1;
                this.coverageIntensity = -1000;
            }
            
            /**
             * Rewrites a comma list into the fixed eight-slot form by parsing it with the same
             * rules as parseEngineColor and formatting the result. Example: "10,,20" parses to 10,
             * UNSET, 20 and five more UNSET slots, then formats back as "10,,20,,,,," with seven
             * commas. Null logs and returns "", empty returns "" without logging, and a list such
             * as ",,," whose slots are all empty also comes back as "".
             */
            public static String normalizeEngineColor(final String engineColorString) {
                if (engineColorString == null) {
                    Logger.info("YMKPrimitiveData", "formatEngineColorString(), Info. engineColorString is null");
                    return "";
                }
                if (engineColorString.isEmpty()) {
                    return "";
                }
                // String.split drops trailing empty pieces, so "10,20,," yields two parts and
                // slots 2 onward become UNSET; any pieces past the eighth are ignored.
                final String[] parts = engineColorString.split(",");
                final int[] values = new int[ColorItem.EngineColorData.MAX_SLOTS];
                for (int i = 0; i < ColorItem.EngineColorData.MAX_SLOTS; ++i) {
                    if (i < parts.length) {
                        if (parts[i] != null && !parts[i].isEmpty()) {
                            // Integer.parseInt throws NumberFormatException for text such as " 5"
                            // or "5.0", and nothing here catches it. An input value of -1 equals
                            // UNSET, so it is dropped when the slots are formatted.
                            values[i] = Integer.parseInt(parts[i]);
                        }
                        else {
                            values[i] = ColorItem.EngineColorData.UNSET;
                        }
                    }
                    else {
                        values[i] = ColorItem.EngineColorData.UNSET;
                    }
                }
                return formatEngineColor(values);
            }
            
            /**
             * Joins the slots with commas, always walking MAX_SLOTS positions. A slot holding
             * UNSET, or a position beyond the end of the array, adds no digits. A comma follows
             * every position except index values.length - 1. An eight-entry array therefore yields
             * seven commas. The three-entry array [1,2,3] gives "1,2,3,,,,,", with the last five
             * commas coming from positions past the array.
             */
            public static String formatEngineColor(final int[] values) {
                if (values == null) {
                    Logger.warn("YMKPrimitiveData", "formatEngineColorString(), Info. engineColor is null");
                    return "";
                }
                final StringBuilder sb = new StringBuilder();
                for (int i = 0; i < ColorItem.EngineColorData.MAX_SLOTS; ++i) {
                    if (i < values.length && values[i] != ColorItem.EngineColorData.UNSET) {
                        sb.append(values[i]);
                    }
                    if (i != values.length - 1) {
                        sb.append(",");
                    }
                }
                // Seven bare commas are what eight UNSET slots produce, so an eight-entry array
                // with no set slot comes back as "" instead of a row of commas.
                if (",,,,,,,".equals(sb.toString())) {
                    return "";
                }
                return sb.toString();
            }
            
            /**
             * Parses a comma list into exactly MAX_SLOTS ints, filling empty, missing or trailing
             * pieces with UNSET. Null is treated as "", whose single empty piece also becomes
             * UNSET, so null or "" yields all eight slots UNSET. Non-numeric pieces throw
             * NumberFormatException as in normalizeEngineColor.
             */
            public static int[] parseEngineColor(String engineColorString) {
                if (engineColorString == null) {
                    engineColorString = "";
                }
                final String[] parts = engineColorString.split(",");
                final int[] values = new int[ColorItem.EngineColorData.MAX_SLOTS];
                for (int i = 0; i < ColorItem.EngineColorData.MAX_SLOTS; ++i) {
                    if (i < parts.length) {
                        if (parts[i] != null && !parts[i].isEmpty()) {
                            values[i] = Integer.parseInt(parts[i]);
                        }
                        else {
                            values[i] = ColorItem.EngineColorData.UNSET;
                        }
                    }
                    else {
                        values[i] = ColorItem.EngineColorData.UNSET;
                    }
                }
                return values;
            }
            
            /**
             * Builds the engine JSON from raw values, turning sentinel or non-positive values into
             * "" so that toJsonObject omits them. Example: levelMax 0, levelDefault 40, glow -1000
             * and skin smooth 5 give no level_max, a level_default of "40", no glow_intensity and
             * a skin_smooth_intensity of "5". The engine colour is normalised first, so bad colour
             * text throws NumberFormatException from here.
             */
            public static JSONObject toJsonParams(final int levelMax, final int levelDefault, final boolean isShimmer, final int shimmerIntensity, final String engineColor, final int shineIntensity, final String hairDyeMode, final int glowIntensity, final int coverageIntensity, final int skinSmoothIntensity) {
                final String normalizedColor = normalizeEngineColor(engineColor);
                String levelMaxValue;
                // A level of 0 is omitted just like -1; any positive level is written.
                if (levelMax > 0) {
                    levelMaxValue = String.valueOf(levelMax);
                }
                else {
                    levelMaxValue = "";
                }
                String levelDefaultValue;
                if (levelDefault > 0) {
                    levelDefaultValue = String.valueOf(levelDefault);
                }
                else {
                    levelDefaultValue = "";
                }
                String glowValue;
                // Only -1000 is skipped for glow, so a glow of -1 is sent as "-1".
                if (glowIntensity != -1000) {
                    glowValue = String.valueOf(glowIntensity);
                }
                else {
                    glowValue = "";
                }
                String coverageValue;
                // Coverage is left out at -1 or -1000, skin smooth only when exactly -1, and glow
                // only at -1000. EngineColorData starts coverage at -1000, so an untouched
                // coverage value passed here is omitted.
                if (coverageIntensity != -1 && coverageIntensity != -1000) {
                    coverageValue = String.valueOf(coverageIntensity);
                }
                else {
                    coverageValue = "";
                }
                String skinSmoothValue;
                if (skinSmoothIntensity != -1) {
                    skinSmoothValue = String.valueOf(skinSmoothIntensity);
                }
                else {
                    skinSmoothValue = "";
                }
                // isShimmer, shimmerIntensity and shineIntensity are always turned into text and
                // so always appear, even as "false" or "-1". hairDyeMode is passed through
                // untouched and is omitted only when null or empty.
                return toJsonObject(levelMaxValue, levelDefaultValue, String.valueOf(isShimmer), String.valueOf(shimmerIntensity), normalizedColor, String.valueOf(shineIntensity), hairDyeMode, glowValue, coverageValue, skinSmoothValue);
            }
            
            /**
             * Puts each argument under its own key when TextUtils reports it non-empty, so null
             * and "" are both left out. Every value is stored as a JSON string, numbers and
             * booleans included, so readers of this object must parse them back.
             */
            public static JSONObject toJsonObject(final String levelMax, final String levelDefault, final String isShimmer, final String shimmerIntensity, final String engineColor, final String shineIntensity, final String hairDyeMode, final String glowIntensity, final String coverageIntensity, final String skinSmoothIntensity) {
                final JSONObject jsonObject = new JSONObject();
                try {
                    if (!TextUtils.isEmpty(levelMax)) {
                        jsonObject.put("level_max", levelMax);
                    }
                    if (!TextUtils.isEmpty(levelDefault)) {
                        jsonObject.put("level_default", levelDefault);
                    }
                    if (!TextUtils.isEmpty(isShimmer)) {
                        jsonObject.put("is_shimmer", isShimmer);
                    }
                    if (!TextUtils.isEmpty(shimmerIntensity)) {
                        jsonObject.put("shimmer_intensity", shimmerIntensity);
                    }
                    if (!TextUtils.isEmpty(engineColor)) {
                        jsonObject.put("engine_color", engineColor);
                    }
                    if (!TextUtils.isEmpty(shineIntensity)) {
                        jsonObject.put("shine_intensity", shineIntensity);
                    }
                    if (!TextUtils.isEmpty(hairDyeMode)) {
                        jsonObject.put("hair_dye_mode", hairDyeMode);
                    }
                    if (!TextUtils.isEmpty(glowIntensity)) {
                        jsonObject.put("glow_intensity", glowIntensity);
                    }
                    if (!TextUtils.isEmpty(coverageIntensity)) {
                        jsonObject.put("coverage_intensity", coverageIntensity);
                    }
                    if (!TextUtils.isEmpty(skinSmoothIntensity)) {
                        jsonObject.put("skin_smooth_intensity", skinSmoothIntensity);
                    }
                }
                catch (JSONException ex) {
                    Logger.error("YMKPrimitiveData", "", ex);
                }
                return jsonObject;
            }
            
            static {
                // Set once at class initialisation: UNSET is -1 and MAX_SLOTS is 8. The fields are
                // not final, and every helper above reads them on each call, so the slot count and
                // empty marker they use are whatever these fields hold at that moment.
                EngineColorData.UNSET = -1;
                EngineColorData.MAX_SLOTS = 8;
            }
        }
    }
    
    /**
     * One applied makeup effect: its type, an external GUID, the colours used, and level and
     * setting records from a LookRecord. All fields are final, but the colours list is stored as
     * passed, so it stays shared with whoever built the effect.
     */
    public static class Effect
    {
        public final String id;
        public final MakeupType effectType;
        public final String externalGuid;
        public final List<ColorItem> colors;
        public final LookRecord.LookLevels levels;
        public final String extra;
        public final LookRecord.LookDetail settings;
        
        public Effect(final String id, final MakeupType effectType, final String externalGuid, final List<ColorItem> colors, final LookRecord.LookLevels levels, final String extra, final LookRecord.LookDetail settings) {
            this.id = id;
            this.effectType = effectType;
            this.externalGuid = externalGuid;
            this.colors = colors;
            this.levels = levels;
            this.extra = extra;
            this.settings = settings;
        }
        
        public Effect(final MakeupType effectType, final String externalGuid, final List<ColorItem> colors, final LookRecord.LookLevels levels, final String extra, final LookRecord.LookDetail settings) {
            // Shorthand for an effect without an id; the id becomes "".
            this("", effectType, externalGuid, colors, levels, extra, settings);
        }
        
        public List<ColorItem> getColors() {
            return this.colors;
        }
        
        public String getId() {
            return this.id;
        }
        
        public MakeupType getType() {
            return this.effectType;
        }
        
        public LookRecord.LookDetail getSettings() {
            return this.settings;
        }
        
        /**
         * getSettingsIndex, getSettingsName, getSettingsOrder, getSettingsPath and
         * getSettingsCount all dereference settings, so an effect built with null settings throws
         * NullPointerException from them.
         */
        public int getSettingsIndex() {
            return this.settings.getIndex();
        }
        
        /**
         * getLevelCount and getLevelIndex dereference levels in the same way;
         * LookCollection.toString checks levels for null before printing them.
         */
        public int getLevelCount() {
            return this.levels.getCount();
        }
        
        public LookRecord.LookLevels getLevels() {
            return this.levels;
        }
        
        public String getSettingsName() {
            return this.settings.getName();
        }
        
        public int getSettingsOrder() {
            return this.settings.getOrder();
        }
        
        public String getSettingsPath() {
            return this.settings.getPath();
        }
        
        public String getExternalGuid() {
            return this.externalGuid;
        }
        
        public int getSettingsCount() {
            return this.settings.getCount();
        }
        
        public int getLevelIndex() {
            return this.levels.getIndex();
        }
        
        public String getExtra() {
            return this.extra;
        }
    }
    
    /**
     * A look: identity, thumbnail, version, two template resources, a source and a SKU, plus its
     * effects list, which addEffects fills at most once. Until that happens, getEffects hides the
     * list behind an empty immutable list.
     */
    public static final class LookCollection
    {
        /**
         * Shared empty look with blank strings, version 1.0, new TemplateResources and the DEFAULT
         * source; its effects stay hidden because loaded starts false.
         */
        public static final LookCollection EMPTY;
        public final List<Effect> effects;
        public final String id;
        public final String thumbnail;
        public final float version;
        public final TemplateResource primary;
        public final TemplateResource secondary;
        public final PaletteSource source;
        public final String sku;
        /**
         * Set to true by addEffects the first time it accepts a list. The field is public, so
         * writing it directly also changes what getEffects returns.
         */
        public boolean loaded;
        
        public LookCollection(final String id, final String thumbnail, final float version, final TemplateResource primary, final TemplateResource secondary, final PaletteSource source, final String sku) {
            this.effects = new ArrayList<Effect>();
            this.id = id;
            this.thumbnail = thumbnail;
            this.version = version;
            this.primary = primary;
            this.secondary = secondary;
            this.source = source;
            this.sku = sku;
            this.loaded = false;
        }
        
        /**
         * Once loaded, returns the live list, so callers that add or remove entries change this
         * look. Before that it returns Collections.emptyList, which throws on any attempt to
         * modify it.
         */
        public final List<Effect> getEffects() {
            if (this.loaded) {
                return this.effects;
            }
            return Collections.emptyList();
        }
        
        public final String getId() {
            return this.id;
        }
        
        /**
         * Reads the name from secondary, so a look built with a null secondary resource throws
         * here.
         */
        public final String getSecondaryName() {
            return this.secondary.getName();
        }
        
        public final TemplateResource getPrimary() {
            return this.primary;
        }
        
        public final PaletteSource getSource() {
            return this.source;
        }
        
        public final String getThumbnail() {
            return this.thumbnail;
        }
        
        public final String getSku() {
            return this.sku;
        }
        
        public final float getVersion() {
            return this.version;
        }
        
        // Effects can only be set once; later calls are ignored.
        public final void addEffects(final List<Effect> newEffects) {
            // A null or empty list, as judged by NullSafeCollections, leaves loaded false, so a
            // later call can still fill the look. The list's elements are copied in rather than
            // the list itself, so later changes to the argument do not reach this look.
            if (!this.loaded && !NullSafeCollections.isEmptyCollection(newEffects)) {
                this.effects.addAll(newEffects);
                this.loaded = true;
            }
        }
        
        @Override
        public final String toString() {
            // Debug text: a header line with id, thumbnail and version, then for each effect its
            // type and external GUID, one line per colour, the levels when present and a blank
            // line. It walks the effects field directly rather than going through getEffects.
            final StringBuilder sb = new StringBuilder();
            sb.append("id: ");
            sb.append(this.id);
            sb.append(" thumbnail: ");
            sb.append(this.thumbnail);
            sb.append(" version: ");
            sb.append(this.version);
            sb.append("\n");
            for (final Effect effect : this.effects) {
                sb.append("effetType: ");
                // name() is called on the type, so an effect with a null type makes this method
                // throw.
                sb.append(effect.getType().name());
                sb.append(" externalPatternGUID: ");
                sb.append(effect.externalGuid);
                sb.append("\n");
                for (final ColorItem colorItem : effect.colors) {
                    sb.append("color: ");
                    // The colour is printed from the cached channels behind a fixed "FF" alpha, so
                    // red 255, green 0 and blue 16 print as "FFFF0010" whatever alpha colorValue
                    // holds.
                    sb.append(String.format("FF%02X%02X%02X", colorItem.getRed(), colorItem.getGreen(), colorItem.getBlue()));
                    sb.append(" intensity: ");
                    sb.append(colorItem.getIntensity());
                    sb.append("\n");
                }
                if (effect.levels != null) {
                    sb.append("intensities: ");
                    sb.append(effect.levels);
                    sb.append("\n");
                }
                sb.append("\n");
            }
            return sb.toString();
        }
        
        static {
            EMPTY = new LookCollection("", "", 1.0f, new TemplateResource(), new TemplateResource(), PaletteSource.DEFAULT, "");
        }
    }
    
    /**
     * Placement data for one mask pattern: source images and file paths, the face part it covers,
     * reference Points named for eyes, brows, anchors and upper and lower 3D positions, and
     * numeric brow settings. All fields are final and set only by the constructor, though the
     * Points themselves are stored as passed and can still be changed through them.
     */
    public static final class Mask
    {
        public final String patternId;
        public final String src;
        public final String shapeSrc;
        public final String imageSrc;
        public final String secondSrc;
        public final FacePart position;
        public final Point eyeTop;
        public final Point eyeLeft;
        public final Point eyeRight;
        public final Point eyeBottom;
        public final EyeSide eyeShadowSide;
        public final Point browHead;
        public final Point browTop;
        public final Point browTail;
        public final Point basicBrowHead;
        public final Point basicBrowTop;
        public final Point basicBrowTail;
        public final Point basicEyeHead;
        public final Point basicEyeTop;
        public final Point basicEyeTail;
        public final Point anchorLeft;
        public final Point anchorRight;
        public final Point anchorLeftTop;
        public final Point anchorLeftBottom;
        public final Point anchorRightTop;
        public final Point anchorRightBottom;
        public final String maskWidth;
        public final int order;
        public final String thumbnail;
        public final String colorSetGuid;
        public final String obbPath;
        public final String meshPath;
        public final String maskPath;
        public final String occluderPath;
        public final String shapeType;
        public final int hairWarpStrength;
        public final Point browHeadPoint;
        public final Point browTopPoint;
        public final Point browTailPoint;
        public final int browPositionX;
        public final int browPositionY;
        public final int browThickness;
        public final int browCurvature;
        public final int browDefinition;
        public final int browOversizedRatio;
        public final Point upperHead3d;
        public final Point upperMiddle3d;
        public final Point upperTail3d;
        public final Point lowerHead3d;
        public final Point lowerMiddle3d;
        public final Point lowerTail3d;
        public final String featherSrc3d;
        public final boolean browGoldenRatio;
        public final boolean browMatchThickness;
        public final int browHeadLocation;
        public final int browTailLocation;
        public final String objectDistanceRatio;
        public final boolean rigidBody;
        public final String objectDistanceRatioBack;
        public final String objectDistanceRatioPalm;
        
        /**
         * Arguments are stored one to one. Watch the order when calling: eyeLeft comes before
         * eyeTop, hairWarpStrength before shapeType, and the reserved points and text sit between
         * colorSetGuid and obbPath. A positional mix-up still compiles whenever the swapped
         * arguments share a type.
         */
        public Mask(final String patternId, final String src, final String shapeSrc, final String imageSrc, final String secondSrc, final FacePart position, final Point eyeLeft, final Point eyeTop, final Point eyeRight, final Point eyeBottom, final EyeSide eyeShadowSide, final Point browHead, final Point browTop, final Point browTail, final Point basicBrowHead, final Point basicBrowTop, final Point basicBrowTail, final Point basicEyeHead, final Point basicEyeTop, final Point basicEyeTail, final Point anchorLeft, final Point anchorRight, final Point anchorLeftTop, final Point anchorLeftBottom, final Point anchorRightTop, final Point anchorRightBottom, final String maskWidth, final int order, final String thumbnail, final String colorSetGuid, final Point reservedPoint1, final Point reservedPoint2, final Point reservedPoint3, final Point reservedPoint4, final String reservedText, final String obbPath, final String meshPath, final String maskPath, final String occluderPath, final int hairWarpStrength, final String shapeType, final Point browHeadPoint, final Point browTopPoint, final Point browTailPoint, final int browPositionX, final int browPositionY, final int browThickness, final int browCurvature, final int browDefinition, final int browOversizedRatio, final Point upperHead3d, final Point upperMiddle3d, final Point upperTail3d, final Point lowerHead3d, final Point lowerMiddle3d, final Point lowerTail3d, final String featherSrc3d, final boolean browGoldenRatio, final boolean browMatchThickness, final int browHeadLocation, final int browTailLocation, final String objectDistanceRatio, final boolean rigidBody, final String objectDistanceRatioBack, final String objectDistanceRatioPalm) {
            this.patternId = patternId;
            this.src = src;
            this.shapeSrc = shapeSrc;
            this.imageSrc = imageSrc;
            this.secondSrc = secondSrc;
            this.position = position;
            this.eyeLeft = eyeLeft;
            this.eyeTop = eyeTop;
            this.eyeRight = eyeRight;
            this.eyeBottom = eyeBottom;
            this.eyeShadowSide = eyeShadowSide;
            this.browHead = browHead;
            this.browTop = browTop;
            this.browTail = browTail;
            this.basicBrowHead = basicBrowHead;
            this.basicBrowTop = basicBrowTop;
            this.basicBrowTail = basicBrowTail;
            this.basicEyeHead = basicEyeHead;
            this.basicEyeTop = basicEyeTop;
            this.basicEyeTail = basicEyeTail;
            this.anchorLeft = anchorLeft;
            this.anchorRight = anchorRight;
            this.anchorLeftTop = anchorLeftTop;
            this.anchorLeftBottom = anchorLeftBottom;
            this.anchorRightTop = anchorRightTop;
            this.anchorRightBottom = anchorRightBottom;
            this.maskWidth = maskWidth;
            this.order = order;
            this.thumbnail = thumbnail;
            this.colorSetGuid = colorSetGuid;
            this.obbPath = obbPath;
            this.meshPath = meshPath;
            this.maskPath = maskPath;
            this.occluderPath = occluderPath;
            this.hairWarpStrength = hairWarpStrength;
            this.shapeType = shapeType;
            this.browHeadPoint = browHeadPoint;
            this.browTopPoint = browTopPoint;
            this.browTailPoint = browTailPoint;
            this.browPositionX = browPositionX;
            this.browPositionY = browPositionY;
            this.browThickness = browThickness;
            this.browCurvature = browCurvature;
            this.browDefinition = browDefinition;
            this.browOversizedRatio = browOversizedRatio;
            this.upperHead3d = upperHead3d;
            this.upperMiddle3d = upperMiddle3d;
            this.upperTail3d = upperTail3d;
            this.lowerHead3d = lowerHead3d;
            this.lowerMiddle3d = lowerMiddle3d;
            this.lowerTail3d = lowerTail3d;
            this.featherSrc3d = featherSrc3d;
            this.browGoldenRatio = browGoldenRatio;
            this.browMatchThickness = browMatchThickness;
            this.browHeadLocation = browHeadLocation;
            this.browTailLocation = browTailLocation;
            this.objectDistanceRatio = objectDistanceRatio;
            this.rigidBody = rigidBody;
            this.objectDistanceRatioBack = objectDistanceRatioBack;
            this.objectDistanceRatioPalm = objectDistanceRatioPalm;
        }
        
        /**
         * Matches the name case-insensitively against BOTH, LEFT and RIGHT, and any other text
         * falls back to BOTH. A null name throws NullPointerException because equalsIgnoreCase is
         * called on it.
         */
        public static EyeSide parseEyeSide(final String name) {
            if (name.equalsIgnoreCase(EyeSide.BOTH.name())) {
                return EyeSide.BOTH;
            }
            if (name.equalsIgnoreCase(EyeSide.LEFT.name())) {
                return EyeSide.LEFT;
            }
            if (name.equalsIgnoreCase(EyeSide.RIGHT.name())) {
                return EyeSide.RIGHT;
            }
            return EyeSide.BOTH;
        }
        
        /**
         * Same scheme for face parts: "upper" gives UPPER, "Contour" gives CONTOUR, and unmatched
         * text gives NONE, which is also how "none" reaches NONE. A null name throws as in
         * parseEyeSide.
         */
        public static FacePart parseFacePart(final String name) {
            if (name.equalsIgnoreCase(FacePart.LEFT.name())) {
                return FacePart.LEFT;
            }
            if (name.equalsIgnoreCase(FacePart.RIGHT.name())) {
                return FacePart.RIGHT;
            }
            if (name.equalsIgnoreCase(FacePart.UPPER.name())) {
                return FacePart.UPPER;
            }
            if (name.equalsIgnoreCase(FacePart.LOWER.name())) {
                return FacePart.LOWER;
            }
            if (name.equalsIgnoreCase(FacePart.HIGHLIGHT.name())) {
                return FacePart.HIGHLIGHT;
            }
            if (name.equalsIgnoreCase(FacePart.CONTOUR.name())) {
                return FacePart.CONTOUR;
            }
            return FacePart.NONE;
        }
        
        public final String getOccluderPath() {
            return this.occluderPath;
        }
        
        public final FacePart getPosition() {
            return this.position;
        }
        
        public final String getShapeType() {
            return this.shapeType;
        }
        
        public final String getSrc() {
            return this.src;
        }
        
        public final Point getUpperHead3d() {
            return this.upperHead3d;
        }
        
        public final Point getUpperMiddle3d() {
            return this.upperMiddle3d;
        }
        
        public final Point getUpperTail3d() {
            return this.upperTail3d;
        }
        
        public final boolean isBrowGoldenRatio() {
            return this.browGoldenRatio;
        }
        
        public final boolean isBrowMatchThickness() {
            return this.browMatchThickness;
        }
        
        public final boolean isRigidBody() {
            return this.rigidBody;
        }
        
        public final Point getAnchorLeftTop2() {
            return this.anchorLeftTop;
        }
        
        public final int getBrowCurvature() {
            return this.browCurvature;
        }
        
        public final int getBrowDefinition() {
            return this.browDefinition;
        }
        
        public final Point getBrowHeadPoint() {
            return this.browHeadPoint;
        }
        
        public final int getBrowHeadLocation() {
            return this.browHeadLocation;
        }
        
        public final int getBrowOversizedRatio() {
            return this.browOversizedRatio;
        }
        
        public final int getBrowPositionX() {
            return this.browPositionX;
        }
        
        public final int getBrowPositionY() {
            return this.browPositionY;
        }
        
        public final Point getBrowTailPoint() {
            return this.browTailPoint;
        }
        
        public final int getBrowTailLocation() {
            return this.browTailLocation;
        }
        
        public final int getBrowThickness() {
            return this.browThickness;
        }
        
        public final Point getBrowTopPoint() {
            return this.browTopPoint;
        }
        
        public final EyeSide getEyeShadowSide() {
            return this.eyeShadowSide;
        }
        
        public final String getFeatherSrc3d() {
            return this.featherSrc3d;
        }
        
        public final String getImageSrc() {
            return this.imageSrc;
        }
        
        public final Point getLowerHead3d() {
            return this.lowerHead3d;
        }
        
        public final Point getLowerMiddle3d() {
            return this.lowerMiddle3d;
        }
        
        public final Point getLowerTail3d() {
            return this.lowerTail3d;
        }
        
        public final String getObbPath() {
            return this.obbPath;
        }
        
        public final String getMeshPath() {
            return this.meshPath;
        }
        
        public final String getMaskPath() {
            return this.maskPath;
        }
        
        public final String getObjectDistanceRatio() {
            return this.objectDistanceRatio;
        }
        
        public final String getObjectDistanceRatioBack() {
            return this.objectDistanceRatioBack;
        }
        
        public final String getObjectDistanceRatioPalm() {
            return this.objectDistanceRatioPalm;
        }
        
        /**
         * Debug text built by string concatenation; null Points and strings print as "null".
         */
        @Override
        public final String toString() {
            return "Mask [anchorLeft=" + this.anchorLeft + ", patternId='" + this.patternId + "', src='" + this.src + "', shapeSrc='" + this.shapeSrc + "', imageSrc='" + this.imageSrc + "', secondSrc='" + this.secondSrc + "', position=" + this.position + ", eyeleft=" + this.eyeLeft + ", eyetop=" + this.eyeTop + ", eyeright=" + this.eyeRight + ", eyebottom=" + this.eyeBottom + ", eyeShadowSide=" + this.eyeShadowSide + ", browHead=" + this.browHead + ", browTop=" + this.browTop + ", browTail=" + this.browTail + ", basicBrowHead=" + this.basicBrowHead + ", basicBrowTop=" + this.basicBrowTop + ", basicBrowTail=" + this.basicBrowTail + ", basicEyeHead=" + this.basicEyeHead + ", basicEyeTop=" + this.basicEyeTop + ", basicEyeTail=" + this.basicEyeTail + ", anchorRight=" + this.anchorRight + ", anchorLeftTop=" + this.anchorLeftTop + ", anchorLeftBottom=" + this.anchorLeftBottom + ", anchorRightTop=" + this.anchorRightTop + ", anchorRightBottom=" + this.anchorRightBottom + ", maskWidth='" + this.maskWidth + "', order=" + this.order + ", thumbnail='" + this.thumbnail + "', colorSetGuid='" + this.colorSetGuid + "', obbPath=" + this.obbPath + "', occluderPath=" + this.occluderPath + ", hairWarpStrength=" + this.hairWarpStrength + ", browPositionX=" + this.browPositionX + ", browPositionY=" + this.browPositionY + ", browThickness=" + this.browThickness + ", browCurvature=" + this.browCurvature + ", browDefinition=" + this.browDefinition + ", browOversizedRatio=" + this.browOversizedRatio + ", upperHead3d=" + this.upperHead3d + ", upperMiddle3d=" + this.upperMiddle3d + ", upperTail3d=" + this.upperTail3d + ", lowerHead3d=" + this.lowerHead3d + ", lowerMiddle3d=" + this.lowerMiddle3d + ", lowerTail3d=" + this.lowerTail3d + ", featherSrc3d='" + this.featherSrc3d + "', browGoldenRatio=" + this.browGoldenRatio + ", browMatchThickness=" + this.browMatchThickness + ", browHeadLocation=" + this.browHeadLocation + ", browTailLocation=" + this.browTailLocation + ", objectDistanceRatio=" + this.objectDistanceRatio + ", isRigidBody=" + this.rigidBody + ", objectDistanceRatioBack=" + this.objectDistanceRatioBack + ", objectDistanceRatioPalm=" + this.objectDistanceRatioPalm + "]";
        }
        
        /**
         * Values for eyeShadowSide, parsed by parseEyeSide with BOTH as the fallback.
         */
        public enum EyeSide
        {
            BOTH, 
            LEFT, 
            RIGHT;
        }
        
        /**
         * Values for a mask's position, parsed by parseFacePart with NONE as the fallback.
         */
        public enum FacePart
        {
            LEFT, 
            RIGHT, 
            UPPER, 
            LOWER, 
            HIGHLIGHT, 
            CONTOUR, 
            NONE;
        }
    }
    
    /**
     * A colour set with its GUIDs, colour count, resource, label, source, SKU GUID, brightness,
     * default flag, tag, thumbnail and makeup type. colors is the only field that is not final: it
     * stays null after construction until setColors stores a list.
     */
    public static class Palette
    {
        public static final Palette EMPTY;
        public final String paletteGuid;
        public final String colorSetGuid;
        public final int colorCount;
        public final TemplateResource resource;
        public final String label;
        public final PaletteSource source;
        public final String skuGuid;
        public final float brightness;
        public final Boolean isDefault;
        public final String tag;
        public final String thumbnail;
        public final MakeupType type;
        /**
         * Null until setColors runs; the list is kept by reference, not copied.
         */
        public List<ColorItem> colors;
        
        public Palette(final String paletteGuid, final String colorSetGuid, final int colorCount, final TemplateResource resource, final String label, final String reservedText, final PaletteSource source, final float brightness, final Boolean isDefault, final String skuGuid, final String tag, final String thumbnail, final MakeupType type) {
            this.paletteGuid = paletteGuid;
            this.colorSetGuid = colorSetGuid;
            this.colorCount = colorCount;
            this.resource = resource;
            this.label = label;
            this.source = source;
            this.brightness = brightness;
            this.isDefault = isDefault;
            this.skuGuid = skuGuid;
            this.tag = tag;
            this.thumbnail = thumbnail;
            this.type = type;
        }
        
        public void setColors(final List<ColorItem> colors) {
            this.colors = colors;
        }
        
        /**
         * Returns null for a palette whose colours were never set, EMPTY included, so callers must
         * check before iterating.
         */
        public List<ColorItem> getColors() {
            return this.colors;
        }
        
        public String getColorSetGuid() {
            return this.colorSetGuid;
        }
        
        public String getThumbnail() {
            return this.thumbnail;
        }
        
        public String getPaletteGuid() {
            return this.paletteGuid;
        }
        
        public String getSkuGuid() {
            return this.skuGuid;
        }
        
        public PaletteSource getSource() {
            return this.source;
        }
        
        @Override
        public String toString() {
            return "Palette [paletteGUID='" + this.paletteGuid + "', colorSetGUID='" + this.colorSetGuid + "', colorCount=" + this.colorCount + ", sourceType=" + this.source + ", skuGUID='" + this.skuGuid + "']";
        }
        
        static {
            // Shared empty palette: blank GUIDs, zero colours, brightness 1.0, isDefault FALSE,
            // null tag and thumbnail, and type UNDEFINED. Calling setColors on it changes it for
            // every holder of EMPTY.
            EMPTY = new Palette("", "", 0, new TemplateResource(), "", "", PaletteSource.DEFAULT, 1.0f, Boolean.FALSE, "", null, null, MakeupType.UNDEFINED);
        }
    }
    
    /**
     * Pattern settings: id, scale, source, visibility, thumbnail, SKU, lipstick finish, resource,
     * dimension, a toggle, eyebrow type, three int levels, a PatternType, two floats, five more
     * ints and a description. Every field is final, so a changed setting needs a new instance.
     */
    public static class Pattern2
    {
        public static final Pattern2 DEFAULT_PATTERN;
        public static final Pattern2 OMBRE_PATTERN;
        public static final Pattern2 ONE_COLOR_PATTERN;
        public final String patternId;
        public final Float scale;
        public final PaletteSource sourceType;
        public final Boolean visible;
        public final String thumbnail;
        public final String skuGuid;
        public final LipstickFinish finish;
        public final TemplateResource resource;
        public final DimensionType dimension;
        public final ToggleState flag;
        public final EyebrowType eyebrowType;
        public final int levelA;
        public final int levelB;
        public final int levelC;
        public final PatternType colorType;
        public final float floatA;
        public final float floatB;
        public final int intR;
        public final int intS;
        public final int intT;
        public final int intU;
        public final int intV;
        public final String description;
        
        public Pattern2(final String patternId, final Float scale, final MakeupType makeupType, final PaletteSource sourceType, final Boolean visible, final String thumbnail, final String skuGuid, final LipstickFinish finish, final TemplateResource resource, final EyebrowType baseEyebrowType, final String reservedText, final DimensionType dimension, final EnabledState enabledState, final Boolean enabledFlag, final SecondOption secondOption, final ToggleState flag, final ColoredType coloredType, final EyebrowType eyebrowType, final int levelA, final int levelB, final int levelC, final PatternType colorType, final float floatA, final float floatB, final int intR, final int intS, final int intT, final int intU, final int intV, final String description) {
            this.patternId = patternId;
            this.scale = scale;
            this.sourceType = sourceType;
            this.visible = visible;
            this.thumbnail = thumbnail;
            this.skuGuid = skuGuid;
            this.finish = finish;
            this.resource = resource;
            this.dimension = dimension;
            this.flag = flag;
            this.eyebrowType = eyebrowType;
            this.levelA = levelA;
            this.levelB = levelB;
            this.levelC = levelC;
            this.colorType = colorType;
            this.floatA = floatA;
            this.floatB = floatB;
            this.intR = intR;
            this.intS = intS;
            this.intT = intT;
            this.intU = intU;
            this.intV = intV;
            this.description = description;
        }
        
        public int getIntU() {
            return this.intU;
        }
        
        public EyebrowType getEyebrowType() {
            return this.eyebrowType;
        }
        
        public ToggleState getFlag() {
            return this.flag;
        }
        
        public String getDescription() {
            return this.description;
        }
        
        public PatternType getColorType() {
            return this.colorType;
        }
        
        public int getIntS() {
            return this.intS;
        }
        
        public LipstickFinish getFinish() {
            return this.finish;
        }
        
        public int getLevelC() {
            return this.levelC;
        }
        
        public TemplateResource getResource() {
            return this.resource;
        }
        
        public float getFloatB() {
            return this.floatB;
        }
        
        public float getFloatA() {
            return this.floatA;
        }
        
        public String getPatternId2() {
            return this.patternId;
        }
        
        public int getIntT() {
            return this.intT;
        }
        
        public int getIntV() {
            return this.intV;
        }
        
        public String getSkuGuid() {
            return this.skuGuid;
        }
        
        public DimensionType getDimension() {
            return this.dimension;
        }
        
        public String getThumbnail() {
            return this.thumbnail;
        }
        
        public int getIntR() {
            return this.intR;
        }
        
        public int getLevelB() {
            return this.levelB;
        }
        
        public int getLevelA() {
            return this.levelA;
        }
        
        @Override
        public String toString() {
            return "Pattern [patternID='" + this.patternId + "', sourceType=" + this.sourceType + ", skuGuid='" + this.skuGuid + "']";
        }
        
        static {
            // Three shared presets that differ only in patternId and colorType. DEFAULT_PATTERN
            // has an empty id and PatternType.NONE, while OMBRE_PATTERN and ONE_COLOR_PATTERN use
            // ONE_COLOR_OMBRE and ONE_COLOR. All three have visible false, scale 1.0, the DEFAULT
            // source, a 2D dimension, ToggleState.NO, eyebrow type ORIGINAL, every int level -1
            // and both floats -1.0.
            DEFAULT_PATTERN = new Pattern2("", 1.0f, MakeupType.UNDEFINED, PaletteSource.DEFAULT, false, "", "", LipstickFinish.createDefault(), new TemplateResource(), EyebrowType.NONE, "", DimensionType.TWO_D, EnabledState.NO, false, SecondOption.NONE, ToggleState.NO, ColoredType.NONE, EyebrowType.ORIGINAL, -1, -1, -1, PatternType.NONE, -1.0f, -1.0f, -1, -1, -1, -1, -1, "");
            OMBRE_PATTERN = new Pattern2("hairdye_pattern_one_color_ombre", 1.0f, MakeupType.UNDEFINED, PaletteSource.DEFAULT, false, "", "", LipstickFinish.createDefault(), new TemplateResource(), EyebrowType.NONE, "", DimensionType.TWO_D, EnabledState.NO, false, SecondOption.NONE, ToggleState.NO, ColoredType.NONE, EyebrowType.ORIGINAL, -1, -1, -1, PatternType.ONE_COLOR_OMBRE, -1.0f, -1.0f, -1, -1, -1, -1, -1, "");
            ONE_COLOR_PATTERN = new Pattern2("hairdye_pattern_one_color_full", 1.0f, MakeupType.UNDEFINED, PaletteSource.DEFAULT, false, "", "", LipstickFinish.createDefault(), new TemplateResource(), EyebrowType.NONE, "", DimensionType.TWO_D, EnabledState.NO, false, SecondOption.NONE, ToggleState.NO, ColoredType.NONE, EyebrowType.ORIGINAL, -1, -1, -1, PatternType.ONE_COLOR, -1.0f, -1.0f, -1, -1, -1, -1, -1, "");
        }
    }
    
    /**
     * Two-state code keyed by the text "colored"; NONE carries "".
     */
    public enum ColoredType
    {
        COLORED("colored"), 
        NONE("");
        
        private final String name;
        
        private ColoredType(final String name) {
            this.name = name;
        }
        
        /**
         * Case-insensitive, so "Colored" gives COLORED. Null, "" or any other text gives NONE,
         * since equalsIgnoreCase returns false for null.
         */
        public static ColoredType of(final String name) {
            if (ColoredType.COLORED.getName().equalsIgnoreCase(name)) {
                return ColoredType.COLORED;
            }
            return ColoredType.NONE;
        }
        
        public final String getName() {
            return this.name;
        }
    }
    
    /**
     * Encodes yes as the text "1" and no as "".
     */
    public enum EnabledState
    {
        YES("1"), 
        NO("");
        
        private final String name;
        
        private EnabledState(final String name) {
            this.name = name;
        }
        
        /**
         * Only "1" maps to YES; "0", "true", "" and null all map to NO.
         */
        public static EnabledState fromName(final String name) {
            if (EnabledState.YES.getName().equalsIgnoreCase(name)) {
                return EnabledState.YES;
            }
            return EnabledState.NO;
        }
        
        public final String getName() {
            return this.name;
        }
    }
    
    /**
     * Encodes SECOND as the text "2" and NONE as "".
     */
    public enum SecondOption
    {
        NONE(""), 
        SECOND("2");
        
        private final String name;
        
        private SecondOption(final String name) {
            this.name = name;
        }
        
        /**
         * Only the text "2" gives SECOND; everything else, null included, gives NONE.
         */
        public static SecondOption of(final String name) {
            if (SecondOption.SECOND.getName().equalsIgnoreCase(name)) {
                return SecondOption.SECOND;
            }
            return SecondOption.NONE;
        }
        
        public final String getName() {
            return this.name;
        }
    }
    
    /**
     * Render dimension codes, each with a label and two capability flags. TWO_D, ALL and NONE are
     * marked for 2D; THREE_D, CUBE_EYEWEAR, REAL_3D and ALL are marked for 3D, so ALL is the one
     * constant with both.
     */
    public enum DimensionType
    {
        TWO_D("2D", true, false), 
        THREE_D("3D", false, true), 
        CUBE_EYEWEAR("cube_eyewear", false, true), 
        REAL_3D("real_3D", false, true), 
        ALL("All", true, true), 
        NONE("", true, false);
        
        private final String label;
        private final boolean supports2d;
        private final boolean supports3d;
        
        private DimensionType(final String label, final boolean supports2d, final boolean supports3d) {
            this.label = label;
            this.supports2d = supports2d;
            this.supports3d = supports3d;
        }
        
        /**
         * Walks the constants in declaration order, comparing labels case-insensitively: "3d"
         * gives THREE_D, "REAL_3D" gives REAL_3D, and "" gives NONE because NONE's label is empty.
         * Null or unmatched text falls back to TWO_D, not NONE.
         */
        public static DimensionType fromName(final String name) {
            for (final DimensionType dimensionType : values()) {
                if (dimensionType.getName().equalsIgnoreCase(name)) {
                    return dimensionType;
                }
            }
            return DimensionType.TWO_D;
        }
        
        // Parses a comma-separated list of dimension names into a set.
        public static Set<DimensionType> of(final String names) {
            // Runs synchronously on the calling thread. The text is split on commas, each piece
            // goes through TrimFunction and then EnumNameFunction, and the results are collected
            // into a new EnumSet that blockingGet returns. Because the result is an EnumSet, a
            // name listed twice yields one element. A null argument throws NullPointerException
            // from split.
            return (Set) io.reactivex.Observable.fromArray(names.split(",")).map(TrimFunction.getInstance()).map(EnumNameFunction.getInstance()).collectInto(EnumSet.noneOf(DimensionType.class), EnumSetAdder.getInstance()).blockingGet();
        }
        
        public final String getName() {
            return this.label;
        }
        
        /**
         * True for THREE_D, CUBE_EYEWEAR, REAL_3D and ALL.
         */
        public final boolean is3dSupported() {
            return this.supports3d;
        }
    }
    
    /**
     * Each lipstick texture has two keys: a pattern id used by getByPatternId and an event texture
     * name used by of. NONE uses "none" for both.
     */
    public enum LipstickType
    {
        BRIGHT("patten_lipstick_02", "bright"), 
        THICK("patten_lipstick_01", "thick"), 
        GLOSS("patten_lipstick_03", "gloss"), 
        ESTEE_HIGH_GLOSS("patten_lipstick_estee_high_gloss", "estee_high_gloss"), 
        ESTEE_WET_PEARL("patten_lipstick_estee_wet_pearl", "estee_wet_pearl"), 
        TOM_FORD_METALLIC("patten_lipstick_tom_ford_metallic", "tom_ford_metallic"), 
        HOLOGRAPHIC("pattern_lipstick_holographic", "holographic"), 
        NONE("none", "none");
        
        private final String patternId;
        private final String eventTextureName;
        
        private LipstickType(final String patternId, final String eventTextureName) {
            this.patternId = patternId;
            this.eventTextureName = eventTextureName;
        }
        
        /**
         * Exact, case-sensitive match on the pattern id, so callers must pass the string exactly
         * as declared on the constant. Unknown or null ids throw IllegalArgumentException rather
         * than returning NONE.
         */
        public static LipstickType getByPatternId(final String patternId) {
            for (final LipstickType lipstickType : values()) {
                if (lipstickType.patternId.equals(patternId)) {
                    return lipstickType;
                }
            }
            throw new IllegalArgumentException("Can not get LipstickType by patternId=" + patternId);
        }
        
        /**
         * Lenient counterpart to getByPatternId: it matches the event texture name
         * case-insensitively, so "Gloss" gives GLOSS, and null or unmatched text gives NONE.
         */
        public static LipstickType of(final String name) {
            for (final LipstickType lipstickType : values()) {
                if (lipstickType.getEventTextureName().equalsIgnoreCase(name)) {
                    return lipstickType;
                }
            }
            return LipstickType.NONE;
        }
        
        public final String getEventTextureName() {
            return this.eventTextureName;
        }
        
        public final String getPatternId() {
            return this.patternId;
        }
    }
    
    /**
     * A lipstick GUID with its default and maximum levels; the style is derived from the GUID
     * once, in the constructor, and does not change afterwards.
     */
    public static class LipstickInfo
    {
        public static final LipstickInfo EMPTY;
        public final String guid;
        public final int defaultLevel;
        public final int maxLevel;
        public final LipstickStyle style;
        
        public LipstickInfo(final String guid, final int defaultLevel, final int maxLevel) {
            this.guid = guid;
            this.defaultLevel = defaultLevel;
            this.maxLevel = maxLevel;
            // LipstickStyle.of matches the GUID case-insensitively: "UPPER_LOWER" gives
            // UPPER_LOWER, "style_lipstick_01" gives OMBRE, and any other GUID gives NONE.
            this.style = LipstickStyle.of(guid);
        }
        
        public int getMaxLevel() {
            return this.maxLevel;
        }
        
        public String getGuid() {
            return this.guid;
        }
        
        public int getDefaultLevel() {
            return this.defaultLevel;
        }
        
        public LipstickStyle getStyle() {
            return this.style;
        }
        
        static {
            // Shared fallback whose GUID "NULL" matches no style, so its style is NONE; its
            // default and maximum levels are both 50.
            EMPTY = new LipstickInfo("NULL", 50, 50);
        }
        
        /**
         * OMBRE and NONE carry the same GUID, so a lookup by that GUID always lands on OMBRE,
         * which is declared first. NONE is reached only as the fallback.
         */
        public enum LipstickStyle
        {
            OMBRE("style_lipstick_01"), 
            UPPER_LOWER("upper_lower"), 
            NONE("style_lipstick_01");
            
            private final String guid;
            
            private LipstickStyle(final String guid) {
                this.guid = guid;
            }
            
            public static LipstickStyle of(final String guid) {
                for (final LipstickStyle lipstickStyle : values()) {
                    if (lipstickStyle.getGuid().equalsIgnoreCase(guid)) {
                        return lipstickStyle;
                    }
                }
                return LipstickStyle.NONE;
            }
            
            public final String getGuid() {
                return this.guid;
            }
            
            /**
             * Compares GUIDs rather than identity, so it is true only for UPPER_LOWER and false
             * for OMBRE and NONE alike.
             */
            public final boolean isUpperLower() {
                return LipstickStyle.UPPER_LOWER.getGuid().equalsIgnoreCase(this.guid);
            }
        }
    }
    
    /**
     * Wraps a LipstickType; toString calls name() on it, so a finish built with a null type throws
     * there.
     */
    public static class LipstickFinish
    {
        public final LipstickType type;
        
        public LipstickFinish(final LipstickType type) {
            this.type = type;
        }
        
        /**
         * Returns a new finish with LipstickType.NONE on each call, so each Pattern2 preset gets
         * its own instance.
         */
        public static LipstickFinish createDefault() {
            return new LipstickFinish(LipstickType.NONE);
        }
        
        public LipstickType getType() {
            return this.type;
        }
        
        @Override
        public String toString() {
            return "type: " + this.type.name();
        }
    }
    
    /**
     * Pattern colour layouts keyed by text; NONE has the empty label.
     */
    public enum PatternType
    {
        UPPER_LOWER("upper_lower"), 
        ONE_COLOR("one_color"), 
        ONE_COLOR_OMBRE("one_color_ombre"), 
        NONE("");
        
        private final String typeName;
        
        private PatternType(final String typeName) {
            this.typeName = typeName;
        }
        
        /**
         * Case-insensitive match over all constants: "ONE_COLOR" gives ONE_COLOR, and "" gives
         * NONE through its empty label. Null and unknown text also give NONE.
         */
        public static PatternType of(final String name) {
            for (final PatternType patternType : values()) {
                if (patternType.getTypeName().equalsIgnoreCase(name)) {
                    return patternType;
                }
            }
            return PatternType.NONE;
        }
        
        public final String getTypeName() {
            return this.typeName;
        }
    }
    
    /**
     * Same "1" and "" encoding as EnabledState; it is the type of Pattern2's flag field.
     */
    public enum ToggleState
    {
        YES("1"), 
        NO("");
        
        private final String name;
        
        private ToggleState(final String name) {
            this.name = name;
        }
        
        /**
         * Only "1" gives YES; anything else, null included, gives NO.
         */
        public static ToggleState of(final String name) {
            if (ToggleState.YES.getName().equalsIgnoreCase(name)) {
                return ToggleState.YES;
            }
            return ToggleState.NO;
        }
        
        public final String getName() {
            return this.name;
        }
    }
    
    /**
     * Where a SKU item's shade sits: the pattern and palette it is shown with, the colour's index in
     * that palette and its place among the item's colours.
     */
    public static final class PaletteColorMapping
    {
        public final String skuItemGuid;
        public final String patternGuid;
        public final String paletteGuid;
        public final int colorIndex;
        public final int order;

        /**
         * Stores the five values as given; no range check is made on colorIndex or order here.
         */
        public PaletteColorMapping(final String skuItemGuid, final String patternGuid, final String paletteGuid, final int colorIndex, final int order) {
            this.skuItemGuid = skuItemGuid;
            this.patternGuid = patternGuid;
            this.paletteGuid = paletteGuid;
            this.colorIndex = colorIndex;
            this.order = order;
        }

        public final String getSkuItemGuid() {
            return this.skuItemGuid;
        }

        public final String getPatternGuid() {
            return this.patternGuid;
        }

        public final String getPaletteGuid() {
            return this.paletteGuid;
        }

        public final int getColorIndex() {
            return this.colorIndex;
        }

        public final int getOrder() {
            return this.order;
        }
    }

    /**
     * Source value held by LookCollection, Palette and Pattern2; the shared EMPTY instances and
     * the Pattern2 presets all use DEFAULT.
     */
    public enum PaletteSource
    {
        DEFAULT, 
        DOWNLOAD, 
        CUSTOM, 
        SKU;
    }
    
    /**
     * Eyebrow type keys, each paired with a UI eyebrow mode. ORIGINAL and NONE both map to
     * EYEBROW_ORIGINAL_MODE, and ART_DESIGN maps to EYEBROW_ART_DESIGN_MODE.
     */
    public enum EyebrowType
    {
        ORIGINAL("ORIGINAL", EyebrowMode.EYEBROW_ORIGINAL_MODE, 50), 
        ART_DESIGN("ART_DESIGN", EyebrowMode.EYEBROW_ART_DESIGN_MODE, 50), 
        NONE("NONE", EyebrowMode.EYEBROW_ORIGINAL_MODE, 50);
        
        private final String key;
        private final EyebrowMode uiMode;
        private final int defaultColorIntensity;
        
        private EyebrowType(final String key, final EyebrowMode uiMode, final int defaultColorIntensity) {
            this.key = key;
            this.uiMode = uiMode;
            // The constructor stores 50 whatever value is passed in, so getDefaultColorIntensity
            // returns 50 for every constant.
            this.defaultColorIntensity = 50;
        }
        
        /**
         * Exact, case-sensitive match on the key, so "ORIGINAL" gives ORIGINAL, while "original"
         * and null give NONE.
         */
        public static EyebrowType of(final String key) {
            for (final EyebrowType eyebrowType : values()) {
                if (eyebrowType.getKey().equals(key)) {
                    return eyebrowType;
                }
            }
            return EyebrowType.NONE;
        }
        
        public final int getDefaultColorIntensity() {
            return this.defaultColorIntensity;
        }
        
        public final String getKey() {
            return this.key;
        }
        
        public final EyebrowMode getUIEyebrowMode() {
            return this.uiMode;
        }
    }
}
