/*
 * RxJava function bound to one JSONObject. It passes each incoming string, together with that
 * object, to PanelDataCenter.loadImage and returns the result. create only wraps the constructor.
 */
package app.panel;

import org.json.JSONObject;

public final class JsonFieldReader implements io.reactivex.functions.Function {
    public final JSONObject json;

    public JsonFieldReader(JSONObject jSONObject) {
        this.json = jSONObject;
    }

    public static io.reactivex.functions.Function create(JSONObject jSONObject) {
        return new JsonFieldReader(jSONObject);
    }

    public final Object apply(Object obj) {
        return PanelDataCenter.loadImage(this.json, (String) obj);
    }
}
