package app.codec;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * The makeup library's one JSON codec: the Gson that reads and writes its payloads, templates
 * and cached records, and the typed reads of a template's attributes (kept as text or numbers; a
 * missing or unreadable attribute gives the default).
 */
public final class Codec {
    public static final Gson GSON = new Gson();

    private Codec() {
    }

    /** Reads a UTF-8 JSON stream as the given type. */
    public static <T> T fromJson(InputStream in, Class<T> type) {
        return GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), type);
    }

    public static String getString(JsonObject attributes, String key, String defaultValue) {
        JsonElement value = attributes.get(key);
        return value == null || value.isJsonNull() ? defaultValue : value.getAsString();
    }

    public static int getInt(JsonObject attributes, String key, int defaultValue) {
        try {
            JsonElement value = attributes.get(key);
            return value == null || value.isJsonNull() ? defaultValue : value.getAsInt();
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static float getFloat(JsonObject attributes, String key, float defaultValue) {
        try {
            JsonElement value = attributes.get(key);
            return value == null || value.isJsonNull() ? defaultValue : value.getAsFloat();
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
