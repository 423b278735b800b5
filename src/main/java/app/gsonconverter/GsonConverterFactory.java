/*
 * Plugs Gson into Retrofit. For any request or response type, the factory asks the shared Gson
 * instance for a TypeAdapter. It then wraps the adapter in GsonRequestBodyConverter to write JSON
 * bodies, or in GsonResponseBodyConverter to read them. The factory's one Gson instance is shared
 * by every converter it creates.
 */
package app.gsonconverter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class GsonConverterFactory extends Converter.Factory {

    /**
     * Creates a factory backed by a default {@link Gson} instance.
     */
    public static GsonConverterFactory createDefault() {
        return create(new Gson());
    }

    /**
     * Creates a factory backed by {@code gson}, which must not be null.
     */
    public static GsonConverterFactory create(Gson gson) {
        // A null gson is rejected here with an explicit message, before any converter is built.
        if (gson == null) throw new NullPointerException("gson == null");
        return new GsonConverterFactory(gson);
    }

    /**
     * This instance provides both the adapters and the JSON reader and writer settings for every
     * converter.
     */
    public final Gson gson;

    public GsonConverterFactory(Gson gson) {
        this.gson = gson;
    }


    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // Annotations are not consulted, so every type gets a converter. Gson resolves the adapter
        // for the full generic type, for example a List of a product class rather than a raw List.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonRequestBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // The same adapter lookup is used for reading, so one type serialises and deserialises
        // with identical rules.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonResponseBodyConverter<>(gson, adapter);
    }
}
