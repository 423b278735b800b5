package app.download2;

import java.lang.reflect.Type;
import java.util.Objects;

/**
 * Defines how the http response JSON data will be converted to an object of the specific type
 * (Result).
 *
 * @param <Result> the expected type to map the JSON data.
 */
public interface ResponseConverter<Result> {
  /**
   * Receives the body as read, with line breaks removed. For a GET with an error status it may be
   * empty.
   */
  Result convert(String jsonString);

  /**
   * The converter that maps the JSON response body to the type of the given type token.
   *
   * @param <Result> the response result type
   */
  final class JsonResponseConverter<Result> implements ResponseConverter<Result> {
    public final Type type;
    public final com.google.gson.Gson gson;

    public JsonResponseConverter(com.google.gson.Gson gson, com.google.gson.reflect.TypeToken<Result> token2) {
      this.gson = Objects.requireNonNull(gson);
      // The type is taken from the token once, so generic parameters such as List<Foo> survive
      // erasure and are reused on every convert.
      this.type = Objects.requireNonNull(token2).getType();
    }

    @Override
    public Result convert(String jsonString) {
      return gson.fromJson(jsonString, type);
    }
  }

}
