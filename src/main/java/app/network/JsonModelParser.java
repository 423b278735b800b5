package app.network;

import app.download2.ResponseConverter;
import app.json.Codec;
import app.panel.LookResults;

/**
 * Stateless shared converter that decodes the response body into LookResults.Result2 with
 * Codec.PARSER.
 */
public final class JsonModelParser implements ResponseConverter {

    public static ResponseConverter getInstance() {
        return INSTANCE;
    }

    public static final JsonModelParser INSTANCE = new JsonModelParser();

    public JsonModelParser() {}

    @Override
    public Object convert(String responseBody) {
        return Codec.PARSER.m(responseBody, LookResults.Result2.class);
    }
}
