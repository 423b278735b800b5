/*
 * Turns one palette description into rows in an ItemUtils.ItemBundle: color records, style and
 * texture records, makeup patterns grouped under the palette guid, one LookRow, and id-system
 * entries for the patterns and textures. The public fields and the nested list types hold the
 * input, and each defaults to an empty string or an empty list. processData reads only the first
 * element of each list. parse3 and parseWith both end in processData, which must run on a worker
 * thread because it also asks the look database whether the palette is already stored.
 */
package app.palette2;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import android.text.TextUtils;

import com.renvivel.perfectlib.database.YMKDatabase;

import app.core.Logger;
import app.core.NullSafeCollections;
import app.idsystem.PatternBundle;
import app.idsystem.ResourceSpec;
import app.makeup2.MakeupData;
import app.palette.MakeupPattern;
import app.panel.ItemUtils;
import app.panel.LookResults;
import app.panel.LookRow;
import app.template.ColorRecord;
import app.template.TemplateConsts;
import beauty.MakeupType;
import app.thread.ThreadChecks;
import app.codec.Codec;
import com.google.common.base.Optional;
import app.look.LookWriter;
import app.look.StyleRecord;
import app.look.TextureRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * INSTANCE holds only the default values; processData takes the root to read as a parameter, so
 * any instance with filled fields can be passed to it.
 */
public final class PaletteParser {

    private static final String TAG = "IDC-Palette" ;

    public static final PaletteParser INSTANCE = new PaletteParser();

    /**
     * attr_guid is required: when it is empty, processData returns before adding a look.
     * attr_sku_guid, when set, is added to the bundle's sku list.
     */
    public final String attr_sku_guid;
    public final String attr_guid;
    public final String attr_thumbnail;
    public final String attr_color_number;
    public final String attr_subtype;
    /**
     * These are comma-separated per-color values such as "50,60"; a color whose index has no entry
     * gets -1.
     */
    public final String attr_color_intensities;
    public final String attr_shine_intensities;
    public final String attr_hair_dye_mode;

    /**
     * These finish attributes are copied unchanged into FinishSettings and stored on the LookRow
     * as JSON.
     */
    public final String attr_transparency;
    public final String attr_light;
    public final String attr_diffuse;
    public final String attr_reflection;
    public final String attr_contrast;
    public final String attr_roughness;
    public final String attr_finish_type;

    /**
     * Only the first entry is used, converted by MultiLangText.toJson; an empty list gives an
     * empty name.
     */
    public final List<MultiLangText> name = Collections.emptyList();

    /**
     * Each list wraps the real data in its first element, and processData ignores any further
     * elements.
     */
    public final List<PatternGuidList> patterns = Collections.emptyList();
    public final List<ColorList> colors = Collections.emptyList();
    public final List<EngineColorList> engine_colors = Collections.emptyList();
    public final List<ShimmerIntensityList> shimmer_intensities = Collections.emptyList();
    public final List<ColorShimmerList> color_is_shimmers = Collections.emptyList();
    public final List<StyleList> styles = Collections.emptyList();
    public final List<PatternList> supported_patterns = Collections.emptyList();
    public final List<TextureList> textures = Collections.emptyList();

    private PaletteParser() {
        attr_sku_guid = "";
        attr_guid = "";
        attr_thumbnail = "";
        attr_color_number = "";
        attr_subtype = "";
        attr_color_intensities = "";
        attr_shine_intensities = "";
        attr_hair_dye_mode = "";
        attr_transparency = "";
        attr_light = "";
        attr_diffuse = "";
        attr_reflection = "";
        attr_contrast = "";
        attr_roughness = "";
        attr_finish_type = "";
    }

    /**
     * Delegates to parseWith with PatternBundle.EMPTY as the resource source for the thumbnail
     * lookup.
     */
    public final Optional<ItemUtils.ItemBundle> parse3(final ItemUtils.ItemBundle bundle, final String skuGuid, final MakeupData.PaletteSource source) {
        return parseWith(bundle, skuGuid, source, PatternBundle.EMPTY);
    }

    public final Optional<ItemUtils.ItemBundle> parseWith(final ItemUtils.ItemBundle bundle, final String skuGuid, final MakeupData.PaletteSource source, final PatternBundle patternBundle) {
        return processData(this, bundle, skuGuid, source, patternBundle);
    }

    /**
     * Every path, the early exits included, returns the bundle through LookResults.ofNonEmpty, so
     * a caller still gets the sku added before an exit.
     */
    public static Optional<ItemUtils.ItemBundle> processData(PaletteParser root, ItemUtils.ItemBundle base, final String skuGuid, MakeupData.PaletteSource source, final PatternBundle patternBundle) {
        ThreadChecks.assertWorkerThread();

        // A null base gets a fresh bundle, and all records below are appended to whichever bundle
        // is used.
        final ItemUtils.ItemBundle bundle = base == null ? new ItemUtils.ItemBundle() : base;

        if (!TextUtils.isEmpty(root.attr_sku_guid)) {
            bundle.skus.add(root.attr_sku_guid);
        }

        // Without a palette guid nothing else can be keyed, so only the sku entry, if any, is
        // kept.
        if (TextUtils.isEmpty(root.attr_guid)) {
            Logger.error(TAG, "[toProcessData] palette guid is empty");
            return LookResults.ofNonEmpty(bundle);
        }

        // A palette already stored may be skipped; see shouldSkipPalette for which source pairs
        // are skipped.
        if (shouldSkipPalette(root.attr_guid, source)) {
            Logger.info(TAG, "[toProcessData] skip add palette guid=" + root.attr_guid);
            return LookResults.ofNonEmpty(bundle);
        }

        // One generated id ties every ColorRecord of this call to the LookRow built below.
        final String lookId = ItemUtils.generateId();

        // Stays 0 when there are no colors; the same count is passed to every MakeupPattern and to
        // the LookRow.
        int colorCount = 0;

        List<String> engineColorList = null;
        // The engine colors are copied into a new list, and index i in it pairs with color i
        // below.
        if (!NullSafeCollections.isEmptyCollection(root.engine_colors)) {
            engineColorList = new ArrayList<>(root.engine_colors.get(0).engine_color);
        }

        // save color
        if (!NullSafeCollections.isEmptyCollection(root.colors)) {
            // Counts the larger of the two lists, so 3 colors and 2 level colors give 3.
            colorCount = Math.max(root.colors.get(0).color.size(), root.colors.get(0).level_color.size());
            // For example, "50,60" gives two entries, so a third color finds no entry and keeps
            // -1.
            final String[] intensityArray = TextUtils.isEmpty(root.attr_color_intensities) ? new String[0] : root.attr_color_intensities.split(",");
            final String[] esIntensityArray = TextUtils.isEmpty(root.attr_shine_intensities) ? new String[0] : root.attr_shine_intensities.split(",");
            // A size mismatch is only logged; isShimmer returns false for any index past the end
            // of the shimmer list.
            if (!NullSafeCollections.isEmptyCollection(root.color_is_shimmers) && root.color_is_shimmers.get(0).color_is_shimmer.size() != colorCount) {
                Logger.warning(TAG, "parse() warning. colorCount("
                        + colorCount + ") != isShimmerCount("
                        + root.color_is_shimmers.get(0).color_is_shimmer.size()
                        + ") (paletteGuid=" + root.attr_guid + ")");
            }

            // parse engine color
            for (int i = 0; i < root.colors.get(0).color.size(); i++) {

                boolean isShimmer = isShimmer(root.color_is_shimmers, i);

                int shimmerIntensity = -1;
                // As with the intensities, -1 stands for a missing per-color shimmer value.
                if (!NullSafeCollections.isEmptyCollection(root.shimmer_intensities) && i < root.shimmer_intensities.get(0).shimmer_intensity.size()) {
                    shimmerIntensity = TemplateConsts.parseInt(root.shimmer_intensities.get(0).shimmer_intensity.get(i));
                }
                int intensity = -1;
                if (i < intensityArray.length) {
                    intensity = TemplateConsts.parseInt(intensityArray[i]);
                }

                int esIntensity = -1;
                if (esIntensityArray.length > i) {
                    esIntensity = TemplateConsts.parseInt(esIntensityArray[i]);
                }

                String engineColorJsonObject = null;
                if (engineColorList != null && engineColorList.size() > i) {
                    engineColorJsonObject = engineColorList.get(i);
                }

                // Normalization runs even when no engine color exists for this index and the value
                // is still null.
                engineColorJsonObject = MakeupData.ColorItem.EngineColorData.normalizeEngineColor(engineColorJsonObject);

                // The shimmer flag, the shimmer intensity, the engine color, the shine intensity
                // and the hair dye mode are packed into one JSON string per color.
                String engineParamJson = MakeupData.ColorItem.EngineColorData.toJsonObject("",
                    "",
                    String.valueOf(isShimmer),
                    String.valueOf(shimmerIntensity),
                    engineColorJsonObject,
                    String.valueOf(esIntensity),
                    root.attr_hair_dye_mode,
                    "",
                    "",
                    "").toString();

                final String colorValue = ItemUtils.normalizeColor(root.colors.get(0).color.get(i).trim());
                // The intensity is stored as a string, so a missing value becomes "-1".
                final ColorRecord entry = new ColorRecord(lookId, skuGuid, colorValue, String.valueOf(intensity), source.name(), engineParamJson,"","");

                bundle.colors.add(entry);
            }

            // parse result color
            for (int i = 0; i < root.colors.get(0).level_color.size(); i++) {


                // Level colors add more ColorRecords after the plain colors, under the same
                // lookId.
                final String value = root.colors.get(0).level_color.get(i).trim();
                ColorRecord entry;
                // Any value that is not exactly 12 characters long becomes a black placeholder
                // with intensity "-1" and empty params.
                if (value.length() != 12) {
                    entry = new ColorRecord(lookId, skuGuid, "000000", "-1", source.name(), "{}","","");
                } else {
                    //parse engine value.
                    int h = Integer.parseInt(value.substring(0, 2), 16);
                    // The first two hex digits become h and the next two become s, and the last
                    // six characters form the color. For example, "1A2B00ff8800" gives h=26, s=43
                    // and color FF8800. A non-hex pair throws NumberFormatException.
                    int s = Integer.parseInt(value.substring(2, 4), 16);
                    // The shimmer flag is looked up by the level-color index, which starts from 0
                    // like the plain colors.
                    boolean isShimmer = isShimmer(root.color_is_shimmers, i);

                    String engineParam = MakeupData.ColorItem.EngineColorData.toJsonParams(h, s, isShimmer, 0, "", 0, "", -1000, -1, -1000).toString();
                    // toUpperCase uses the device's default locale.
                    entry = new ColorRecord(lookId, skuGuid, value.substring(6).toUpperCase(Locale.getDefault()), "-1", source.name(), engineParam,"","");
                }
                bundle.colors.add(entry);
            }
        }

        if (!NullSafeCollections.isEmptyCollection(root.styles)) {
            for (StyleEntry style : root.styles.get(0).style_guid) {
                // These fields default to "", and Float.parseFloat throws NumberFormatException on
                // an empty or non-numeric string.
                float innerRatio = Float.parseFloat(style.attr_inner_ratio);
                float feather = Float.parseFloat(style.attr_feather_strength);
                float strength = Float.parseFloat("100");

                // The int casts truncate, so 62.9 becomes 62, and the strength is always 100.
                final StyleRecord entry = new StyleRecord(root.attr_guid,
                    style.inner_text.trim(),
                    (int) innerRatio,
                    (int) feather,

                    (int) strength);

                bundle.styles.add(entry);
            }
        }

        // This list is kept apart from bundle.textures so that only this palette's textures get
        // id-system entries at the end.
        List<TextureRecord> textureList = new ArrayList<>();
        if (!NullSafeCollections.isEmptyCollection(root.textures)) {
            for (JsonElement on : root.textures.get(0).texture) {
                final TextureData value;
                // A bare string element is wrapped as an object with only inner_text; an object
                // element is used as it stands.
                if (on.isJsonPrimitive()) {
                    value = new TextureData(on.getAsString());
                } else {
                    value = new TextureData(on.getAsJsonObject());
                }

                final TextureRecord entry = new TextureRecord(root.attr_guid, value.getInnerText(), value.toTextureSpec());
                textureList.add(entry);
                bundle.textures.add(entry);
            }
        }

        List<MakeupPattern> makeupPatternList = new ArrayList<>();
        // The list is stored before it is filled; because the map keeps this same list, the
        // patterns added below show up under the palette guid.
        bundle.palettesByGuid.put(root.attr_guid, makeupPatternList);

        if (!NullSafeCollections.isEmptyCollection(root.patterns)) {
            for (JsonObject on : root.patterns.get(0).pattern_guid) {
                // Each pattern_guid object supplies its inner text, color intensities, hidden
                // intensity, and the rest of its keys as extras.
                final PatternAttributes entry = new PatternAttributes(on);

                final MakeupPattern mEntry = new MakeupPattern(entry.getInnerText(),
                    root.attr_guid,
                    source.name(),
                    colorCount,
                    entry.getColorIntensities(),
                    "",
                    entry.getHiddenIntensity(),
                    entry.toPatternExtras());

                makeupPatternList.add(mEntry);
            }
        }

        if (!NullSafeCollections.isEmptyCollection(root.supported_patterns)) {
            for (PatternEntry patternEntry : root.supported_patterns.get(0).pattern) {
                // A supported pattern without a guid is dropped, so it gets neither a pattern nor
                // an id-system entry.
                if (TextUtils.isEmpty(patternEntry.attr_pattern_guid)) {
                    continue;
                }
                // Without color references, the pattern gets empty color indices and intensities
                // and an empty attribute object.
                if (NullSafeCollections.isEmptyCollection(patternEntry.color_references)) {
                    final JsonObject attrs = new JsonObject();

                    final MakeupPattern mEntry = new MakeupPattern(patternEntry.attr_pattern_guid,
                        root.attr_guid,
                        "",
                        source.name(),
                        colorCount,
                        "",
                        "",
                        "",
                        new MakeupPattern.PatternParams(attrs, false));

                    makeupPatternList.add(mEntry);
                } else {
                    String colorIndex = "";
                    String colorIntensity = "";
                    String shineIntensity = "";
                    String ombreRange = "";
                    String lineOffset = "";
                    String coloringSection = "";

                    // Only the first color reference holder is read.
                    for (ColorReference on : (List<ColorReference>) ColorReferenceHolder.getColorReference(patternEntry.color_references.get(0))) {
                        // The values are joined with ", ", so indices 0 and 2 give "0, 2". If the
                        // text so far is empty, no separator is added, so "" followed by "5" gives
                        // "5".
                        colorIndex += (TextUtils.isEmpty(colorIndex) ? "" : ", ") + on.attr_palette_color_index;
                        colorIntensity += (TextUtils.isEmpty(colorIntensity) ? "" : ", ") + on.attr_color_intensity;
                        shineIntensity += (TextUtils.isEmpty(shineIntensity) ? "" : ", ") + on.attr_shine_intensity;
                        ombreRange += (TextUtils.isEmpty(ombreRange) ? "" : ", ") + on.attr_ombre_range;
                        lineOffset += (TextUtils.isEmpty(lineOffset) ? "" : ", ") + on.attr_ombre_line_offset;
                        coloringSection += (TextUtils.isEmpty(coloringSection) ? "" : ", ") + on.attr_coloring_section;
                    }

                    final JsonObject attrs = new JsonObject();
                    // Thickness and smoothness come from the pattern entry; the other keys carry
                    // the joined per-reference values.
                    attrs.addProperty("thickness", patternEntry.attr_thickness);
                    attrs.addProperty("smoothness", patternEntry.attr_smoothness);
                    attrs.addProperty("shine_intensities", shineIntensity);
                    attrs.addProperty("ombre_range", ombreRange);
                    attrs.addProperty("ombre_line_offset", lineOffset);
                    attrs.addProperty("coloring_section", coloringSection);

                    final MakeupPattern mEntry = new MakeupPattern(patternEntry.attr_pattern_guid,
                        root.attr_guid,
                        colorIndex,
                        source.name(),
                        colorCount,
                        colorIntensity,
                        "",
                        "",
                        new MakeupPattern.PatternParams(attrs, false));
                    makeupPatternList.add(mEntry);
                }
            }
        }

        final String name = "";
        // The thumbnail key is looked up in the pattern bundle's resources and resolved against
        // the palette guid.
        final String thumbnail = ResourceSpec.resolveFilePath(root.attr_guid, patternBundle.resources.get(root.attr_thumbnail));

        // Any finish attribute not set in the builder stays null; here every one is copied from
        // the root, so each holds the root's value.
        final FinishSettings.Builder builder = new FinishSettings.Builder();
        builder.transparency = root.attr_transparency;
        builder.light = root.attr_light;
        builder.diffuse = root.attr_diffuse;
        builder.contrast = root.attr_contrast;
        builder.finishType = root.attr_finish_type;
        builder.reflection = root.attr_reflection;
        builder.roughness = root.attr_roughness;
        final FinishSettings finishSettings = builder.build();

        // The LookRow is flagged as downloaded only when the source is DOWNLOAD, and the finish
        // settings are stored as JSON.
        final LookRow lookRow = new LookRow(root.attr_guid,
            lookId,
            colorCount,
            NullSafeCollections.isEmptyCollection(root.name) ? name : MultiLangText.toJson(root.name.get(0)).toString(),
            thumbnail,
            source.name(),
            ItemUtils.DEFAULT_VALUE,
            source == MakeupData.PaletteSource.DOWNLOAD,
            root.attr_sku_guid,
            skuGuid,
            root.attr_color_number,
            root.attr_subtype,
            Codec.GSON.toJson(finishSettings));

        bundle.looks.add(lookRow);

        // info id system.
        for (MakeupPattern on : makeupPatternList) {
            // Each pattern, from either pattern list, gets an id-system entry keyed by its pattern
            // guid.
            addSystemEntry(bundle, on.getPatternGuid(), skuGuid, source);
        }
        for (TextureRecord on : textureList) {
            // Texture entries are left out when skuGuid is the blush type name.
            if (!TemplateConsts.toTypeName(MakeupType.BLUSH).equals(skuGuid)) {
                addSystemEntry(bundle, on.getGuid(), skuGuid, source);
            }
        }

        return LookResults.ofNonEmpty(bundle);
    }

    /**
     * Registers a guid with the id system under the makeup type parsed from skuGuid. The entry is
     * put into bundle.entries keyed by the guid, and an empty guid is ignored.
     */
    public static void addSystemEntry(final ItemUtils.ItemBundle bundle, final String thisGuid, final String skuGuid, final MakeupData.PaletteSource source) {
        if (TextUtils.isEmpty(thisGuid)) {
            return;
        }

        final ItemUtils.ItemEntry entry = new ItemUtils.ItemEntry(thisGuid, ItemUtils.ItemEntry.SourceType.ID_SYSTEM, TemplateConsts.fromTypeName(skuGuid), source);
        bundle.entries.put(thisGuid, entry);
    }

    /**
     * Returns false when the list is empty or the index is past its end; otherwise
     * ItemUtils.isShimmerValue decides.
     */
    public static boolean isShimmer(final List<ColorShimmerList> shimmerIntensities, final int index) {
        return !NullSafeCollections.isEmptyCollection(shimmerIntensities)
            && index < shimmerIntensities.get(0).color_is_shimmer.size()
            && ItemUtils.isShimmerValue(shimmerIntensities.get(0).color_is_shimmer.get(index));
    }

    /**
     * Returns false when the guid is empty or no look with that guid is stored, so the palette is
     * added. Otherwise the stored source decides: with a stored DEFAULT the palette is always
     * skipped, and any incoming source other than SKU is also skipped. For example, stored
     * DOWNLOAD with incoming SKU gives false, while stored DEFAULT with incoming SKU gives true.
     */
    public static boolean shouldSkipPalette(final String guid, final MakeupData.PaletteSource source) {
        ThreadChecks.assertWorkerThread();
        ThreadChecks.assertWorkerThread();

        if (TextUtils.isEmpty(guid) || !LookWriter.exists(YMKDatabase.getDatabase(), guid)) {
            return false;
        }

        final String existing = LookWriter.read(YMKDatabase.getDatabase(), guid, true);

        // An empty stored value becomes null, and valueOf throws IllegalArgumentException for a
        // name that is not a PaletteSource.
        final MakeupData.PaletteSource existingSource = TextUtils.isEmpty(existing) ? null : MakeupData.PaletteSource.valueOf(existing);
        return (existingSource == MakeupData.PaletteSource.DEFAULT || source != MakeupData.PaletteSource.SKU);
    }

    /**
     * Reads pattern fields from a raw JSON object, and a missing key returns "".
     */
    public static final class PatternAttributes {
        public final JsonObject data;

        public PatternAttributes(final JsonObject data) {
            this.data = data;
        }

        public final String getInnerText() {
            return Codec.getString(data, "inner_text", "");
        }

        public final String getColorIntensities() {
            return Codec.getString(data, "attr_color_intensities", "");
        }

        public final String getHiddenIntensity() {
            return Codec.getString(data, "attr_hidden_intensity", "");
        }

        /**
         * Copies every key except the three read by the getters, dropping an "attr_" prefix, so
         * "attr_thickness" becomes "thickness". Because JsonObject.add replaces an existing
         * member, "attr_x" and "x" in the same object end up as a single "x".
         */
        public final MakeupPattern.PatternParams toPatternExtras() {

            final JsonObject extras = new JsonObject();

            for (Map.Entry<String, JsonElement> entry : data.entrySet()) {
                String key = entry.getKey();
                if ("inner_text".equals(key)
                    || "attr_color_intensities".equals(key)
                    || "attr_hidden_intensity".equals(key)) {
                    continue;
                }
                if (key.startsWith("attr_")) {
                    key = key.substring(5);
                }
                // The deep copy keeps the extras from sharing JSON elements with the source
                // object.
                extras.add(key, entry.getValue().deepCopy());
            }

            return new MakeupPattern.PatternParams(extras, false);
        }

    }

    /**
     * Texture input may be a bare string or an object; both forms are held as a JSON object with
     * inner_text.
     */
    public static final class TextureData {

        public final JsonObject data;

        public TextureData(final String txtKey) {
            this.data = new JsonObject();
            this.data.addProperty("inner_text", txtKey);
        }

        public TextureData(final JsonObject data) {
            this.data = data;
        }

        public final String getInnerText() {
            return Codec.getString(data, "inner_text", "");
        }

        /**
         * Works like PatternAttributes.toPatternExtras, but only inner_text is left out.
         */
        public final TextureRecord.Attrs toTextureSpec() {

            final JsonObject normalized = new JsonObject();

            for (Map.Entry<String, JsonElement> on : data.entrySet()) {
                String key = on.getKey();
                if ("inner_text".equals(key)) {
                    continue;
                }
                if (key.startsWith("attr_")) {
                    key = key.substring(5);
                }
                normalized.add(key, on.getValue().deepCopy());
            }

            return new TextureRecord.Attrs(normalized, false);
        }
    }

    public static final class TextureList {

        public final List<JsonElement> texture = Collections.emptyList();

        private TextureList() {}

    }

    public static final class PatternList {
        public final List<PatternEntry> pattern = Collections.emptyList();

        private PatternList() {}
    }

    public static final class PatternEntry {
        public final String attr_pattern_guid;
        public final String attr_thickness;
        public final String attr_smoothness;
        public final List<ColorReferenceHolder> color_references;

        private PatternEntry() {
            attr_pattern_guid = "";
            attr_thickness = "";
            attr_smoothness = "";
            color_references = Collections.emptyList();
        }

    }

    public static final class ColorReferenceHolder {

        /**
         * Returns a raw List, so the caller casts it to List<ColorReference>.
         */
        public static List getColorReference(final ColorReferenceHolder root) {
            return root.color_reference;
        }

        private final List<ColorReference> color_reference = Collections.emptyList();
    }

    public static final class ColorReference {
        public final String attr_palette_color_index;
        public final String attr_color_intensity;
        public final String attr_shine_intensity;
        public final String attr_ombre_range;
        public final String attr_ombre_line_offset;
        public final String attr_coloring_section;

        private ColorReference() {
            attr_palette_color_index = "";
            attr_color_intensity = "";
            attr_shine_intensity = "";
            attr_ombre_range = "";
            attr_ombre_line_offset = "";
            attr_coloring_section = "";
        }
    }

    public static final class PatternGuidList {
        public final List<JsonObject> pattern_guid = Collections.emptyList();

        private PatternGuidList() {}

    }

    public static class ColorList {
        public final List<String> level_color = Collections.emptyList();
        public final List<String> color = Collections.emptyList();

        private ColorList() {}
    }

    public static final class EngineColorList {
        public final List<String> engine_color = Collections.emptyList();

        private EngineColorList() {}

    }

    public static final class ShimmerIntensityList {
        public final List<String> shimmer_intensity = Collections.emptyList();

        private ShimmerIntensityList() {}

    }

    public static final class ColorShimmerList {
        public final List<String> color_is_shimmer = Collections.emptyList();

        private ColorShimmerList() {}
    }

    public static final class StyleList {
        public final List<StyleEntry> style_guid = Collections.emptyList();

        private StyleList() {}
    }

    public static final class StyleEntry {
        public final String attr_inner_ratio;
        public final String attr_feather_strength;
        public final String inner_text;

        private StyleEntry() {
            attr_inner_ratio = "";
            attr_feather_strength = "";
            inner_text = "";
        }
    }

    /**
     * This value object is built through Builder and serialized to JSON for the LookRow.
     */
    public static class FinishSettings {

        /**
         * The private no-arg form leaves every setting null.
         */
        private FinishSettings() {

            this.transparency = null;
            this.light = null;
            this.diffuse = null;
            this.reflection = null;
            this.contrast = null;
            this.roughness = null;
            this.finishType = null;
        }

        public final String transparency;   // 透明度
        public final String light;         // 亮度
        public final String diffuse;       // 漫反射
        public final String reflection;
        public final String contrast;      // 對比
        public final String roughness;
        public final String finishType;

        private FinishSettings(final Builder b) {
            this.transparency = b.transparency;
            this.light = b.light;
            this.diffuse = b.diffuse;
            this.reflection = b.reflection;
            this.contrast = b.contrast;
            this.roughness = b.roughness;
            this.finishType = b.finishType;
        }

        /**
         * Any field that is never assigned stays null in the built settings.
         */
        public static final class Builder {
            public String transparency = null;
            public String light = null;
            public String diffuse = null;
            public String reflection = null;
            public String contrast = null;
            public String roughness = null;
            public String finishType = null;

            public final FinishSettings build() {
                return new FinishSettings(this);
            }
        }
    }

}
