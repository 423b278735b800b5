package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Backend stand-in, the makeup library's own server under /ymk/: the init call that hands the
 * library its domains (this server's own address) and settings. Replies are plain JSON with
 * "status":"OK". The catalogue services (content, sku, product, look lists) follow when the makeup
 * part has traced their shapes.
 */
final class YmkApi {
    private YmkApi() {}

    static Object handle(BackendServer.Call c, String root) {
        if (!c.endpoint.equals("init")) return null;
        if (c.str("apikey") == null) {
            JsonObject o = new JsonObject();
            o.addProperty("status", "ERROR");
            o.addProperty("message", "apikey is required");
            return o;
        }
        String domain = root.replaceAll("/+$", "");
        JsonObject o = new JsonObject(), setting = new JsonObject(), adv = new JsonObject(), period = new JsonObject(), makeup = new JsonObject();
        o.addProperty("status", "OK");
        for (String k : new String[]{"testbeddomain", "productiondomain", "heServerDomain", "aiApiDomain"}) o.addProperty(k, domain);
        adv.add("collectData", new JsonArray());
        adv.addProperty("countlyEventQueueSize", 0);
        makeup.addProperty("startDate", 0);
        makeup.addProperty("endDate", 4102444800000L);
        period.add("makeup", makeup);
        setting.add("advSetting", adv);
        setting.add("period", period);
        o.add("sdkSetting", setting);
        return o;
    }
}
