package app.panel;

import android.graphics.Color;
import android.text.TextUtils;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.blend.BlendRecord;
import app.look.CategoryRecord;
import app.look.LookDefinition;
import app.look.StyleRecord;
import app.look.TextureRecord;
import app.makeup2.MakeupData;
import app.palette.MakeupPattern;
import app.tattoo.TattooRecord;
import app.template.ColorRecord;
import app.template.LookRecord;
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
        return TextUtils.isEmpty(value) ? defaultValue : parseColor(value);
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

    private static String fieldText(String key, JsonObject json) {
        if (json == null || !json.has(key) || json.get(key).isJsonNull()) {
            return null;
        }
        JsonElement e = json.get(key);
        return e.isJsonPrimitive() ? e.getAsString() : null;
    }

    public static float parseFloatField(String key, JsonObject json, float defaultValue) {
        return parseFloatValue(fieldText(key, json), defaultValue);
    }

    public static int parseColorField(String key, JsonObject json, int defaultValue) {
        return parseColorValue(fieldText(key, json), defaultValue);
    }

    public static boolean parseBooleanField(String key, JsonObject json, boolean defaultValue) {
        return parseBooleanValue(fieldText(key, json), defaultValue);
    }

    /** A float array of the given size: a JSON array, or the text "a,b"; the default unless the size matches. */
    public static float[] parseFloatArrayField(String key, JsonObject json, int size, float[] defaultValue) {
        if (json == null || !json.has(key)) {
            return defaultValue;
        }
        JsonElement e = json.get(key);
        String[] parts;
        if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            parts = new String[a.size()];
            for (int i = 0; i < a.size(); i++) {
                parts[i] = a.get(i).isJsonPrimitive() ? a.get(i).getAsString() : "";
            }
        } else if (e.isJsonPrimitive()) {
            parts = e.getAsString().split(",");
        } else {
            return defaultValue;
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
    }

    /** The components of one parsed template, by id, in template order. */
    public static class ParserSettings {}
    public static class PresetStore {}
    public static class PanelItems {}
    public static class ZipInfo {}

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

        public ZipInfo getContent() {
            return content;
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
