/*
 * Contract for any object that can supply its data as a JSONObject.
 */
package app.fingerprint;

import org.json.JSONObject;

public interface JsonSource {
    JSONObject getJson();
}
