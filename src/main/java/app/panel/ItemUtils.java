package app.panel;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import com.renvivel.perfectlib.database.YMKDatabase;

import app.blend.BlendRecord;
import app.lookinfo.LookInfoDao;
import app.mask.MaskDao;
import app.template.TemplateConsts;
import app.template.TemplateResource;
import com.google.gson.JsonObject;
import app.database.DbUtility;
import app.look.CategoryRecord;
import app.look.LookDefinition;
import app.look.LookTable;
import app.look.LookWriter;
import app.look.StyleRecord;
import app.look.TextureRecord;
import app.look.TextureTable;
import app.makeup.metadata.AlviRelMetadata;
import app.makeup2.MakeupData;
import app.palette.MakeupPattern;
import app.tattoo.TattooRecord;
import app.template.ColorRecord;
import app.template.LookRecord;
import app.texture.TextureInfoDao;
import app.translation.LocalizedName;
import beauty.MakeupType;

/**
 * Helpers of the template panel: the value parsers of template attributes (XML attribute text and JSON fields, falling
 * back to the given default when a value is absent or malformed), the ids given to parsed records, and the parsed
 * template entries.
 */
public final class ItemUtils {

    /** The content version the look/SKU requests send ("contentver"/"makeupver"). */
    public static final int CONTENT_VERSION = 1;
    /** The highest makeup version of a look this library renders; looks from 1.0 up to it are accepted. */
    public static final float MAKEUP_VERSION = 1.0F;
    /** Sent when the caller has no makeup version of its own. */
    public static final int DEFAULT_MAKEUP_VERSION = CONTENT_VERSION;
    /** The version of a palette that its source does not give. */
    public static final float DEFAULT_VALUE = MAKEUP_VERSION;

    private ItemUtils() {}

    // ---- ids ----

    public static String generateGuid() {
        return UUID.randomUUID().toString();
    }

    public static String generateId() {
        return generateGuid();
    }

    /** The id of a group of parsed records (colours of one palette, a standalone colour, ...). */
    public static String newGroupId() {
        return generateGuid();
    }

    // ---- files and text ----

    public static boolean fileExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /** Text of a template node as it is stored: trimmed, no surrounding quotes. */
    public static String encodeText(String text) {
        if (text == null) {
            return "";
        }
        String s = text.trim();
        if (s.length() >= 2 && s.startsWith("\"") && s.endsWith("\"")) {
            s = s.substring(1, s.length() - 1);
        }
        return s;
    }

    /** A colour as the templates store it: upper-case RRGGBB hex, without '#' or "0x". */
    public static String normalizeColor(String color) {
        if (color == null) {
            return "";
        }
        String s = color.trim();
        if (s.startsWith("#")) {
            s = s.substring(1);
        } else if (s.startsWith("0x") || s.startsWith("0X")) {
            s = s.substring(2);
        }
        return s.toUpperCase(Locale.US);
    }

    /** The ARGB value of a template colour ("RRGGBB", "#RRGGBB", "AARRGGBB"); 0 when there is none. */
    public static int parseColor(String color) {
        String s = normalizeColor(color);
        if (s.isEmpty()) {
            return 0;
        }
        try {
            return Color.parseColor("#" + s);
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    // ---- attribute text ----

    public static float parseFloatValue(String value, float defaultValue) {
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            return Float.parseFloat(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static float floatOrDefault(String value, float defaultValue) {
        return parseFloatValue(value, defaultValue);
    }

    public static float toFloat(String value, float defaultValue) {
        return parseFloatValue(value, defaultValue);
    }

    public static float createRange(String value, float defaultValue) {
        return parseFloatValue(value, defaultValue);
    }

    /** A float attribute given in thousandths (scale 3) etc.: the value divided by 10^scale. */
    public static float parseFloatScaled(String value, int scale, float defaultValue) {
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        return parseFloatValue(value, defaultValue * (float) Math.pow(10, scale)) / (float) Math.pow(10, scale);
    }

    public static int parseColorValue(String value, int defaultValue) {
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        String s = normalizeColor(value);
        if (s.isEmpty()) {
            return defaultValue;
        }
        try {
            return Color.parseColor("#" + s);
        } catch (IllegalArgumentException e) {
            return defaultValue;
        }
    }

    public static boolean parseBooleanValue(String value, boolean defaultValue) {
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        String s = value.trim();
        return "1".equals(s) || "true".equalsIgnoreCase(s) || "yes".equalsIgnoreCase(s);
    }

    public static boolean isShimmerValue(String value) {
        return parseBooleanValue(value, false);
    }

    /** Whether the index-th <color_is_shimmer> node says so; absent nodes are not shimmer. */
    public static boolean isShimmerAt(NodeList nodes, int index) {
        if (nodes == null || index < 0 || index >= nodes.getLength()) {
            return false;
        }
        Node node = nodes.item(index);
        return node != null && isShimmerValue(node.getTextContent());
    }

    // ---- JSON fields ----

    private static String fieldText(String key, JSONObject json) {
        if (json == null || !json.has(key) || json.isNull(key)) {
            return null;
        }
        Object value = json.opt(key);
        return value instanceof JSONObject || value instanceof JSONArray ? null : String.valueOf(value);
    }

    public static float parseFloatField(String key, JSONObject json, float defaultValue) {
        return parseFloatValue(fieldText(key, json), defaultValue);
    }

    public static int parseColorField(String key, JSONObject json, int defaultValue) {
        return parseColorValue(fieldText(key, json), defaultValue);
    }

    public static boolean parseBooleanField(String key, JSONObject json, boolean defaultValue) {
        return parseBooleanValue(fieldText(key, json), defaultValue);
    }

    /** A float array of the given size: a JSON array, or the text "a,b"; the default unless the size matches. */
    public static float[] parseFloatArrayField(String key, JSONObject json, int size, float[] defaultValue) {
        if (json == null || !json.has(key)) {
            return defaultValue;
        }
        Object value = json.opt(key);
        String[] parts;
        if (value instanceof JSONArray) {
            JSONArray a = (JSONArray) value;
            parts = new String[a.length()];
            for (int i = 0; i < a.length(); i++) {
                parts[i] = a.optString(i, "");
            }
        } else if (value instanceof JSONObject) {
            return defaultValue;
        } else {
            parts = String.valueOf(value).split(",");
        }
        if (parts.length != size) {
            return defaultValue;
        }
        float[] out = new float[size];
        for (int i = 0; i < size; i++) {
            try {
                out[i] = Float.parseFloat(parts[i].trim());
            } catch (NumberFormatException ex) {
                return defaultValue;
            }
        }
        return out;
    }

    // ---- parsed template entries ----

    /** One component a template names (an id-system feature to download, or a preset item). */
    public static final class ItemEntry {

        public enum SourceType { ID_SYSTEM, PRESET }

        private final String id;
        private final SourceType source;
        private final MakeupType type;
        private final MakeupData.PaletteSource paletteSource;

        public ItemEntry(String id, SourceType source, MakeupType type, MakeupData.PaletteSource paletteSource) {
            this.id = id;
            this.source = source;
            this.type = type;
            this.paletteSource = paletteSource;
        }

        public String getId() {
            return id;
        }

        public SourceType getSource() {
            return source;
        }

        public MakeupType getType() {
            return type;
        }

        public MakeupData.PaletteSource getPaletteSource() {
            return paletteSource;
        }

        /**
         * Fetches this component from the ID system (nothing when it is stored already) and gives its record
         * and parsed bundle, the record naming ownerId (the palette or look that refers to it).
         */
        public io.reactivex.Maybe<android.util.Pair<IdSystemInfo, ItemBundle>> getDownloadMaybe(String ownerId, app.download2.NetworkTaskManager.Priority priority, com.renvivel.perfectlib.internal.InternalCache cache) {
            return app.idsystem.IdSystemDataHelper.getIdSystemData2(java.util.Collections.singletonList(id), ownerId, type, paletteSource, MAKEUP_VERSION, priority, cache)
                    .map(result -> new android.util.Pair<>(result.first.get(0), result.second));
        }
    }

    /** The components of one parsed template, by id, in template order. */
    /** Where a template file is read from (basePath ends with the folder separator) and the source its records get. */
    public static final class ParserSettings {
        public final String basePath;
        public final String fileName;
        public final MakeupData.PaletteSource sourceType;

        public ParserSettings(String basePath, String fileName, MakeupData.PaletteSource sourceType) {
            this.basePath = basePath;
            this.fileName = fileName;
            this.sourceType = sourceType;
        }
    }

    /** What a TemplateParser fills: the parsed bundle, and the error that stopped the parse, if any. */
    public static final class PresetStore {
        public final ItemBundle result = new ItemBundle();
        public Throwable error;
    }

    /**
     * What a look's download brings besides its template: the look itself (its guid and thumbnail),
     * the SKUs it wears, its background zip, and the item and palette records of its components.
     */
    public static class ZipInfo {
        public final List<LookInfo> lookInfos = new ArrayList<>();
        public final List<String> skus = new ArrayList<>();
        public String backgroundUrl = "";
        public final List<ItemRecord> itemRecords = new ArrayList<>();
        public final List<LookRow> paletteRecords = new ArrayList<>();

        /** A look's zip info from its metadata: the look, and its reference elements as the SKUs to fetch. */
        public static com.google.common.base.Optional<ZipInfo> parse(AlviRelMetadata metadata, MakeupData.PaletteSource source) {
            if (AlviRelMetadata.isEmptyOrDefault(metadata) || TextUtils.isEmpty(metadata.getGuid())) {
                return com.google.common.base.Optional.absent();
            }
            final ZipInfo info = new ZipInfo();
            info.lookInfos.add(new LookInfo(metadata.getGuid(), metadata.getThumbnailUrl()));
            for (AlviRelMetadata.ReferenceElement element : metadata.getReferenceElements()) {
                info.skus.add(element.guid);
            }
            return com.google.common.base.Optional.of(info);
        }

        /** The zip info of a parsed template: its SKUs, its looks and its item and palette records. */
        public static ZipInfo of(ItemBundle bundle) {
            final ZipInfo info = new ZipInfo();
            for (LookRecord look : bundle.lookRecords) {
                info.lookInfos.add(new LookInfo(look.getGuid(), ""));
            }
            info.skus.addAll(bundle.skus);
            info.itemRecords.addAll(bundle.items);
            info.paletteRecords.addAll(bundle.looks);
            return info;
        }
    }

    /** One look of a zip info: its guid and the URL of its thumbnail. */
    public static final class LookInfo {
        private final String guid;
        private final String thumbnailUrl;

        public LookInfo(String guid, String thumbnailUrl) {
            this.guid = guid;
            this.thumbnailUrl = thumbnailUrl;
        }

        public String getGuid() {
            return guid;
        }

        public String getThumbnailUrl() {
            return thumbnailUrl;
        }
    }

    // ---- templates ----

    /**
     * Parses the template file (basePath + fileName) into a bundle; a parse that fails leaves what it read so far
     * and the error in the bundle (getError).
     */
    public static ItemBundle parse(String basePath, String fileName, MakeupData.PaletteSource source, AlviRelMetadata metadata) {
        PresetStore store = new PresetStore();
        new TemplateParser(YMKDatabase.getDatabase(), new ParserSettings(basePath, fileName, source), store).parse2(metadata);
        store.result.error = store.error;
        return store.result;
    }

    public static ItemBundle parseTemplate(String basePath, String fileName, MakeupData.PaletteSource source) {
        return parse(basePath, fileName, source, null);
    }

    public static ItemBundleResult createBundle(String basePath, String fileName, MakeupData.PaletteSource source) {
        return new ItemBundleResult(parseTemplate(basePath, fileName, source));
    }

    /** A bundle holding the same records as the given one (the lists and maps are copies). */
    public static ItemBundle copy(ItemBundle bundle) {
        ItemBundle copy = new ItemBundle(bundle.content);
        copy.entries.putAll(bundle.entries);
        copy.skus.addAll(bundle.skus);
        copy.colors.addAll(bundle.colors);
        copy.engineColors.addAll(bundle.engineColors);
        copy.presetColors.putAll(bundle.presetColors);
        copy.looks.addAll(bundle.looks);
        copy.colorsByKey.putAll(bundle.colorsByKey);
        copy.palettesByGuid.putAll(bundle.palettesByGuid);
        copy.items.addAll(bundle.items);
        copy.masks.addAll(bundle.masks);
        copy.tattoos.addAll(bundle.tattoos);
        copy.thumbnails.addAll(bundle.thumbnails);
        copy.blends.addAll(bundle.blends);
        copy.styles.addAll(bundle.styles);
        copy.textures.addAll(bundle.textures);
        copy.lookRecords.addAll(bundle.lookRecords);
        copy.localizedNames.addAll(bundle.localizedNames);
        copy.categories.addAll(bundle.categories);
        copy.definitions.addAll(bundle.definitions);
        copy.error = bundle.error;
        return copy;
    }

    /** Writes every record of the bundle to the database, in one transaction. */
    public static void saveResult(final ItemBundle bundle) {
        final SQLiteDatabase db = YMKDatabase.getWritable();
        DbUtility.runVoidInTransaction(db, new Runnable() {
            @Override
            public void run() {
                for (ColorRecord color : bundle.colors) {
                    LookTable.insertColor(db, color);
                }
                for (ColorRecord color : bundle.engineColors) {
                    LookTable.insertColor(db, color);
                }
                for (List<ColorRecord> colors : bundle.presetColors.values()) {
                    for (ColorRecord color : colors) {
                        LookTable.insertColor(db, color);
                    }
                }
                for (LookRow look : bundle.looks) {
                    LookWriter.insert(db, look);
                }
                for (Map<String, List<MakeupPattern>> byKey : Arrays.asList(bundle.colorsByKey, bundle.palettesByGuid)) {
                    for (List<MakeupPattern> patterns : byKey.values()) {
                        for (MakeupPattern pattern : patterns) {
                            db.insert("PatternPaletteInfo", null, pattern.toContentValues());
                        }
                    }
                }
                for (ItemRecord item : bundle.items) {
                    db.delete("PatternInfo", "GUID = ?", new String[]{item.guid});
                    db.insert("PatternInfo", null, item.toContentValues());
                }
                for (MaskRecord mask : bundle.masks) {
                    db.insert("MaskInfo", null, mask.toContentValues());
                }
                for (TattooRecord tattoo : bundle.tattoos) {
                    db.insert("TattooMaskInfo", null, tattoo.toContentValues());
                }
                for (ThumbnailRecord thumbnail : bundle.thumbnails) {
                    TextureInfoDao.mergeAndInsert(db, thumbnail);
                }
                for (TextureRecord texture : bundle.textures) {
                    TextureTable.insert(db, texture);
                }
                for (BlendRecord blend : bundle.blends) {
                    db.insert("StyleInfo", null, blend.toContentValues());
                }
                for (StyleRecord style : bundle.styles) {
                    db.insert("PaletteStyleInfo", null, style.toContentValues());
                }
                for (LookRecord look : bundle.lookRecords) {
                    db.insert("EffectInfo", null, look.toContentValues());
                }
                for (LookDefinition definition : bundle.definitions) {
                    db.delete("LookInfo", "GUID = ?", new String[]{definition.guid});
                    db.insert("LookInfo", null, definition.toContentValues());
                }
                for (LookRecord look : bundle.lookRecords) {
                    if (!TextUtils.isEmpty(look.funSticker)) {
                        LookInfoDao.setFunSticker(db, look.getGuid(), look.funSticker);
                    }
                }
                for (CategoryRecord category : bundle.categories) {
                    db.insert("LookCategoryInfo", null, category.toContentValues());
                }
                for (LocalizedName name : bundle.localizedNames) {
                    db.insert("LocalizationInfo", null, name.toContentValues());
                }
            }
        });
    }

    // ---- read side: the records saveResult wrote, back as the session's data objects ----

    /** The colours of one colour set (ColorInfo rows), with their engine data; empty when it has none. */
    public static List<MakeupData.ColorItem> parseColorItems(String colorSetGuid) {
        List<MakeupData.ColorItem> items = new ArrayList<>();
        if (colorSetGuid == null) {
            return items;
        }
        for (ColorRecord record : LookTable.queryLooks(YMKDatabase.getDatabase(), colorSetGuid)) {
            items.add(toColorItem(record));
        }
        return items;
    }

    public static MakeupData.ColorItem toColorItem(ColorRecord record) {
        JSONObject json = toJson(record.getJson());
        String engineColor = json.optString("engine_color", "");
        return new MakeupData.ColorItem(parseColor(record.getColorValue()),
                (int) parseFloatValue(record.intensity, -1), record.getOwnerTag(),
                (int) parseFloatValue(json.optString("level_max"), 0), (int) parseFloatValue(json.optString("level_default"), 0),
                parseBooleanValue(json.optString("is_shimmer"), false), (int) parseFloatValue(json.optString("shimmer_intensity"), -1),
                TextUtils.isEmpty(engineColor) ? new int[0] : MakeupData.ColorItem.EngineColorData.parseEngineColor(engineColor),
                (int) parseFloatValue(json.optString("shine_intensity"), -1), json.optString("hair_dye_mode", ""),
                (int) parseFloatValue(json.optString("glow_intensity"), -1000), (int) parseFloatValue(json.optString("skin_smooth_intensity"), -1),
                (int) parseFloatValue(json.optString("coverage_intensity"), -1));
    }

    /** A look's effect (its EffectInfo row); throws NoSuchElementException when the id is not stored. */
    public static MakeupData.Effect findEffect(String effectId) {
        try (Cursor cursor = YMKDatabase.getDatabase().query("EffectInfo",
                new String[]{"GUID", "PatternGUID", "EffectType", "ColorCount", "ColorSetGUID", "Intensity", "ExtraData"},
                "GUID = ?", new String[]{effectId}, null, null, null, "1")) {
            if (!cursor.moveToFirst()) {
                throw new java.util.NoSuchElementException("No effect " + effectId);
            }
            JsonObject details = toGson(cursor.getString(6));
            int index = details.has("palette_color_index") ? details.get("palette_color_index").getAsInt() : 0;
            return new MakeupData.Effect(cursor.getString(0), TemplateConsts.fromTypeName(cursor.getString(2)), cursor.getString(1),
                    parseColorItems(cursor.getString(4)),
                    new LookRecord.LookLevels((int) parseFloatValue(cursor.getString(3), 0), index),
                    cursor.getString(5), new LookRecord.LookDetail(details));
        }
    }

    /** A pattern (its PatternInfo row), or null when it is not stored. */
    public static MakeupData.Pattern2 loadPattern(String patternGuid) {
        if (TextUtils.isEmpty(patternGuid)) {
            return null;
        }
        try (Cursor cursor = YMKDatabase.getDatabase().query("PatternInfo",
                new String[]{"GUID", "PatternType", "Name", "ThumbPath", "Source", "SkuGUID", "ExtraData", "HiddenInRoom"},
                "GUID = ?", new String[]{patternGuid}, null, null, null, "1")) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            MakeupData.Pattern2 d = MakeupData.Pattern2.DEFAULT_PATTERN;
            JsonObject details = toGson(cursor.getString(6));
            List<String> thumbnails = app.template.JsonListUtils.parseStringList(cursor.getString(3));
            String type = details.has("type") ? details.get("type").getAsString() : "";
            return new MakeupData.Pattern2(cursor.getString(0), d.scale, TemplateConsts.fromTypeName(cursor.getString(1)),
                    toSource(cursor.getString(4)), TextUtils.isEmpty(cursor.getString(7)), thumbnails.isEmpty() ? "" : thumbnails.get(0),
                    cursor.getString(5), d.finish, new TemplateResource(cursor.getString(0)), MakeupData.EyebrowType.NONE, "",
                    d.dimension, MakeupData.EnabledState.NO, false, MakeupData.SecondOption.NONE, d.flag, MakeupData.ColoredType.NONE,
                    d.eyebrowType, d.levelA, d.levelB, d.levelC, MakeupData.PatternType.of(type), d.floatA, d.floatB,
                    d.intR, d.intS, d.intT, d.intU, d.intV, cursor.getString(2));
        }
    }

    /**
     * A stored look (its LookInfo row) without its effects, which PanelDataCenter loads on first use; null when the
     * look is not stored. Its sku is the look's kind (LookDefinition.LookKind code).
     */
    public static MakeupData.LookCollection getLookCollection(String lookGuid) {
        try (Cursor cursor = YMKDatabase.getDatabase().query("LookInfo",
                new String[]{"GUID", "ThumbImage", "Version", "Name", "Description", "Source", "LookType"},
                "GUID = ?", new String[]{lookGuid}, null, null, null, "1")) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            return new MakeupData.LookCollection(cursor.getString(0), cursor.getString(1), cursor.getFloat(2),
                    new TemplateResource(cursor.getString(3)), new TemplateResource(cursor.getString(4)),
                    toSource(cursor.getString(5)), cursor.getString(6));
        }
    }

    /** A palette (its PaletteInfo row); Palette.EMPTY when it is not stored. */
    public static MakeupData.Palette loadPalette(String paletteGuid) {
        try (Cursor cursor = YMKDatabase.getDatabase().query("PaletteInfo",
                new String[]{"GUID", "ColorSetGUID", "ColorCount", "Name", "Thumbnail", "Source", "SkuGUID", "Ext1"},
                "GUID = ?", new String[]{paletteGuid == null ? "" : paletteGuid}, null, null, null, "1")) {
            if (!cursor.moveToFirst()) {
                return MakeupData.Palette.EMPTY;
            }
            return new MakeupData.Palette(cursor.getString(0), cursor.getString(1), (int) parseFloatValue(cursor.getString(2), 0),
                    new TemplateResource(cursor.getString(0)), cursor.getString(3), "", toSource(cursor.getString(5)), 1.0f,
                    Boolean.FALSE, cursor.getString(6), null, cursor.getString(4), TemplateConsts.fromTypeName(cursor.getString(7)));
        }
    }

    /** The guids of the stored patterns of a type that came from the given source. */
    public static List<String> getSourceNames(MakeupType type, MakeupData.PaletteSource source) {
        List<String> names = new ArrayList<>();
        try (Cursor cursor = YMKDatabase.getDatabase().query("PatternInfo", new String[]{"GUID"}, "PatternType = ? AND Source = ?",
                new String[]{TemplateConsts.toTypeName(type), source.name()}, null, null, "_id")) {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(0));
            }
        }
        return names;
    }

    /** The masks of a pattern, in mask order. */
    public static List<MakeupData.Mask> loadMasks(String patternGuid) {
        List<MakeupData.Mask> masks = new ArrayList<>();
        for (MaskRecord record : MaskDao.queryMasks(YMKDatabase.getDatabase(), patternGuid)) {
            masks.add(toMask(record));
        }
        return masks;
    }

    /** A stored mask with the attributes its template gave (the keys TemplateParser writes). */
    public static MakeupData.Mask toMask(MaskRecord record) {
        JSONObject j = toJson(record.getJson());
        String src = record.paths.isEmpty() ? "" : record.paths.get(0);
        String thumbnail = record.thumbnails.isEmpty() ? "" : record.thumbnails.get(0);
        String obb = record.obbPaths.isEmpty() ? "" : String.valueOf(record.obbPaths.get(0));
        String occluder = record.occluderPaths.isEmpty() ? "" : String.valueOf(record.occluderPaths.get(0));
        return new MakeupData.Mask(record.id, src, firstOf(j, "shapesrc"), firstOf(j, "imagesrc"), firstOf(j, "secondsrc"),
                toFacePart(j.optString("position")), point(j, "eyeleft"), point(j, "eyetop"), point(j, "eyeright"), point(j, "eyebottom"),
                toEyeSide(j.optString("eyeshadowside", j.optString("side"))), point(j, "browhead"), point(j, "browtop"), point(j, "browtail"),
                point(j, "basicbrowhead"), point(j, "basicbrowtop"), point(j, "basicbrowtail"), point(j, "basiceyehead"),
                point(j, "basiceyetop"), point(j, "basiceyetail"), point(j, "modelanchorleft"), point(j, "modelanchorright"),
                point(j, "modelanchorlefttop"), point(j, "modelanchorleftbottom"), point(j, "modelanchorrighttop"),
                point(j, "modelanchorrightbottom"), j.optString("eyewearwidth"), (int) parseFloatValue(record.index, 0), thumbnail,
                record.colorGroupId, point(j, "modelanchorlefteye"), point(j, "modelanchorrighteye"), point(j, "modelanchorleftface"),
                point(j, "modelanchorrightface"), j.optString("wigshadowstrength"), obb, firstOf(j, "shapesrc3d"), src, occluder,
                record.hairWarpingStrength, j.optString("blend_mode"), point(j, "browhead3d"), point(j, "browtop3d"), point(j, "browtail3d"),
                intOf(j, "browpositionx"), intOf(j, "browpositiony"), intOf(j, "browthickness"), intOf(j, "browcurvature"),
                intOf(j, "browdefinition"), intOf(j, "oversizedratio"), point(j, "upperhead3d"), point(j, "uppermiddle3d"),
                point(j, "uppertail3d"), point(j, "lowerhead3d"), point(j, "lowermiddle3d"), point(j, "lowertail3d"),
                firstOf(j, "feathersrc3d"), parseBooleanValue(j.optString("browgoldenratio"), false),
                parseBooleanValue(j.optString("browmatchthickness"), false), intOf(j, "browheadlocation"), intOf(j, "browtaillocation"),
                j.optString("object_distance_ratio"), parseBooleanValue(j.optString("is_rigid_body"), false),
                j.optString("object_distance_ratio_back"), j.optString("object_distance_ratio_palm"));
    }

    /** The levels of a lipstick colour (the ColorInfo row with that colour guid), or null when it is not stored. */
    public static MakeupData.LipstickInfo findLipstickInfo(String colorGuid) {
        try (Cursor cursor = YMKDatabase.getDatabase().query("ColorInfo", new String[]{"ExtraData"}, "Ext_1 = ?",
                new String[]{colorGuid}, null, null, "_id", "1")) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            JSONObject json = toJson(cursor.getString(0));
            return new MakeupData.LipstickInfo(colorGuid, (int) parseFloatValue(json.optString("level_default"), -1),
                    (int) parseFloatValue(json.optString("level_max"), -1));
        }
    }

    /** A lipstick pattern's style (its lipstick profile type) with the levels of its default colour; null when not stored. */
    public static MakeupData.LipstickInfo findLipstickInfoByGuid(String patternGuid) {
        try (Cursor cursor = YMKDatabase.getDatabase().query("PatternInfo", new String[]{"ExtraData", "ExtStr2"}, "GUID = ?",
                new String[]{patternGuid}, null, null, null, "1")) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            JsonObject details = toGson(cursor.getString(0));
            String style = details.has("lipstick_type") ? details.get("lipstick_type").getAsString() : "";
            MakeupData.LipstickInfo levels = TextUtils.isEmpty(cursor.getString(1)) ? null : findLipstickInfo(cursor.getString(1));
            return new MakeupData.LipstickInfo(style, levels != null ? levels.getDefaultLevel() : -1,
                    levels != null ? levels.getMaxLevel() : -1);
        }
    }

    private static MakeupData.PaletteSource toSource(String name) {
        for (MakeupData.PaletteSource source : MakeupData.PaletteSource.values()) {
            if (source.name().equals(name)) {
                return source;
            }
        }
        return MakeupData.PaletteSource.DEFAULT;
    }

    private static MakeupData.Mask.FacePart toFacePart(String name) {
        for (MakeupData.Mask.FacePart part : MakeupData.Mask.FacePart.values()) {
            if (part.name().equalsIgnoreCase(name)) {
                return part;
            }
        }
        return MakeupData.Mask.FacePart.NONE;
    }

    private static MakeupData.Mask.EyeSide toEyeSide(String name) {
        for (MakeupData.Mask.EyeSide side : MakeupData.Mask.EyeSide.values()) {
            if (side.name().equalsIgnoreCase(name)) {
                return side;
            }
        }
        return MakeupData.Mask.EyeSide.BOTH;
    }

    /** A point given as "x,y"; TemplateConsts.invalidPoint when absent or malformed. */
    private static android.graphics.Point point(JSONObject json, String key) {
        String[] parts = json.optString(key).split(",");
        if (parts.length != 2) {
            return TemplateConsts.invalidPoint;
        }
        try {
            return new android.graphics.Point(Math.round(Float.parseFloat(parts[0].trim())), Math.round(Float.parseFloat(parts[1].trim())));
        } catch (NumberFormatException e) {
            return TemplateConsts.invalidPoint;
        }
    }

    private static int intOf(JSONObject json, String key) {
        return (int) parseFloatValue(json.optString(key), -1000);
    }

    /** A value stored as a one-path JSON array or as plain text. */
    private static String firstOf(JSONObject json, String key) {
        JSONArray array = json.optJSONArray(key);
        return array != null ? app.template.JsonListUtils.firstString(array) : json.optString(key);
    }

    private static JSONObject toJson(String text) {
        try {
            return TextUtils.isEmpty(text) ? new JSONObject() : new JSONObject(text);
        } catch (org.json.JSONException e) {
            return new JSONObject();
        }
    }

    private static JsonObject toGson(String text) {
        JsonObject json = TextUtils.isEmpty(text) ? null : app.codec.Codec.GSON.fromJson(text, JsonObject.class);
        return json == null ? new JsonObject() : json;
    }

    /**
     * What one template (or one SKU's palettes and patterns) parses into: the records that are then saved to the
     * database together (saveResult). A bundle made from a look's zip info keeps that info as its content.
     */
    public static class ItemBundle {
        /** The components to download or keep, by id, in template order. */
        public final Map<String, ItemEntry> entries = new LinkedHashMap<>();
        public final List<String> skus = new ArrayList<>();
        public final List<ColorRecord> colors = new ArrayList<>();
        public final List<ColorRecord> engineColors = new ArrayList<>();
        /** The preset colours of each colour group, by group id. */
        public final Map<String, List<ColorRecord>> presetColors = new LinkedHashMap<>();
        /** The palettes. */
        public final List<LookRow> looks = new ArrayList<>();
        /** The patterns of each palette or colour, by its guid or colour tag. */
        public final Map<String, List<MakeupPattern>> colorsByKey = new LinkedHashMap<>();
        /** The patterns' colour settings, by pattern guid. */
        public final Map<String, List<MakeupPattern>> palettesByGuid = new LinkedHashMap<>();
        /** The patterns. */
        public final List<ItemRecord> items = new ArrayList<>();
        public final List<MaskRecord> masks = new ArrayList<>();
        public final List<TattooRecord> tattoos = new ArrayList<>();
        public final List<ThumbnailRecord> thumbnails = new ArrayList<>();
        public final List<BlendRecord> blends = new ArrayList<>();
        public final List<StyleRecord> styles = new ArrayList<>();
        public final List<TextureRecord> textures = new ArrayList<>();
        public final List<LookRecord> lookRecords = new ArrayList<>();
        public final List<LocalizedName> localizedNames = new ArrayList<>();
        public final List<CategoryRecord> categories = new ArrayList<>();
        public final List<LookDefinition> definitions = new ArrayList<>();
        public final ZipInfo content;
        public Throwable error;

        public ItemBundle() {
            this(null);
        }

        public ItemBundle(ZipInfo content) {
            this.content = content;
        }

        public ItemBundle build() {
            return this;
        }

        public Map<String, ItemEntry> getItems() {
            return entries;
        }

        /** The zip info the bundle was made from; a bundle parsed from a template gives its own. */
        public ZipInfo getContent() {
            return content != null ? content : ZipInfo.of(this);
        }

        public Throwable getError() {
            return error;
        }

        public List<LookRecord> getLooks() {
            return lookRecords;
        }

        public List<LookRecord> getLookEntries() {
            return lookRecords;
        }

        public List<ItemRecord> getItemRecords() {
            return items;
        }
    }

    /** A downloaded SKU's parsed bundle, as SkuSetDownloader keeps it per SKU guid. */
    public static final class ItemBundleResult {
        private final ItemBundle bundle;

        public ItemBundleResult(ItemBundle bundle) {
            this.bundle = bundle;
        }

        public ItemBundle getBundle() {
            return bundle;
        }

        public List<ItemRecord> getItems() {
            return bundle.items;
        }
    }

    /** Called back with a finished download of a SKU set's content zip. */
    public interface Callback {
        void onComplete(Object result);
    }

    /** Told when a preload of the given key is done. */
    public interface Listener {
        void onPreloaded(String key);
    }
}
