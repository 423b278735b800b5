package app.codec;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * The makeup library's one JSON codec: the Gson that reads and writes its payloads, templates
 * and cached records.
 */
public final class Codec {
    public static final Gson GSON = new Gson();

    private Codec() {
    }

    /** Reads a UTF-8 JSON stream as the given type. */
    public static <T> T fromJson(InputStream in, Class<T> type) {
        return GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), type);
    }
}
