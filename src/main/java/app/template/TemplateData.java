package app.template;

import org.json.JSONObject;

/** The multi-language text of a template item (its names or description), by language code; empty until filled. */
public final class TemplateData {
    private final JSONObject values = new JSONObject();

    public JSONObject toJson() {
        return values;
    }
}
