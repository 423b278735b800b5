package backend;

import com.google.gson.JsonObject;

/**
 * Backend stand-in, the makeup library's own server under /ymk/. Its init call is the library's
 * licence check (the answer would carry the domains and the licensed features' periods): as a
 * licence server stand-in it refuses every key, so no init passes. Every other request of the
 * library asks the init call first, so none gets further.
 */
final class YmkApi {
    private YmkApi() {}

    static Object handle(BackendServer.Call c, String root) {
        if (!c.endpoint.equals("init")) return null;
        JsonObject o = new JsonObject();
        o.addProperty("status", "ERROR");
        o.addProperty("message", c.str("apikey") == null ? "apikey is required" : "no licence for this apikey");
        return o;
    }
}
