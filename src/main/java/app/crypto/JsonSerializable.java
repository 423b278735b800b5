package app.crypto;

import org.json.JSONException;

/**
 * Interface for json serializable objects.
 */
public interface JsonSerializable {
  /**
   * Serializes to a JSON String.
   *
   * @return JSON text that represents this object
   *
   * @throws JSONException if the object could not be serialized to JSON
   */
  String toJson() throws JSONException;
}
