package app.panel;

import android.graphics.Color;
import android.text.TextUtils;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.makeup2.MakeupData;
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
    public static class ItemSet {
        public final Map<String, ItemEntry> entries = new LinkedHashMap<>();

        public Map<String, ItemEntry> getItems() {
            return entries;
        }
    }

    /** A downloaded SKU's parsed bundle, as SkuSetDownloader keeps it per SKU guid. */
    public static final class ItemBundleResult {
        private final ItemSet bundle;

        public ItemBundleResult(ItemSet bundle) {
            this.bundle = bundle;
        }

        public ItemSet getBundle() {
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
