package app.network;

import app.download2.ResponseConverter;
import app.codec.Codec;
import app.panel.LookResults;

/**
 * Stateless shared converter that decodes the response body into LookResults.Result2 with
 * Codec.GSON.
 */
public final class JsonModelParser implements ResponseConverter {

    public static ResponseConverter getInstance() {
        return INSTANCE;
    }

    public static final JsonModelParser INSTANCE = new JsonModelParser();

    public JsonModelParser() {}

    @Override
    public Object convert(String responseBody) {
        return Codec.GSON.fromJson(responseBody, LookResults.Result2.class);
    }
}
