/*
 * Parses a response body into a value with a Gson TypeAdapter. It rejects bodies with data left
 * after the first JSON value and always closes the body.
 */
package app.gsonconverter;

import com.google.gson.JsonIOException;

import java.io.IOException;

import retrofit2.Converter;

import okhttp3.ResponseBody;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

public final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    public final Gson gson;
    public final TypeAdapter<T> adapter;

    public GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // charStream decodes the body using its declared charset, and the reader picks up the Gson
        // instance's settings, such as leniency.
        JsonReader jsonReader = gson.newJsonReader(value.charStream());
        try {
            T result = adapter.read(jsonReader);
            // For example, a body of one object followed by a second object parses the first and
            // then fails here instead of silently ignoring the extra data.
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw new JsonIOException("JSON document was not fully consumed.");
            }
            return result;
        } finally {
            // The body is closed on every path, including parse errors and the trailing-data
            // exception, so the connection is released.
            value.close();
        }
    }
}
