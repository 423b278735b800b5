/*
 * Holds one Gson instance shared by the metadata code, set up with custom deserializers for
 * ZipInfo text nodes and MultiLangText; AlviRelMetadata uses it to decode its zipInfo value.
 */
package app.makeup.metadata;

import java.lang.reflect.Type;

import app.palette2.MultiLangText;

public abstract class JsonAdapters {

    /**
     * Each adapter binds to the exact class given, so a subclass of Text would not go through
     * ZipInfoDeserializer.
     */
    public static final com.google.gson.Gson GSON = new com.google.gson.GsonBuilder()
            .registerTypeAdapter(ZipInfo.Content.Entry.Item.Node.Text.class, new JsonAdapters.ZipInfoDeserializer())
            .registerTypeAdapter(MultiLangText.class, new MultiLangText.MultiLangTextDeserializer())
            .create();

    /**
     * When json.isJsonPrimitive() holds, the value itself becomes the inner text with an empty attr guid;
     * otherwise missing attr_guid or inner_text keys default to empty.
     */
    public static final class ZipInfoDeserializer implements com.google.gson.JsonDeserializer {
        public ZipInfoDeserializer() {}

        @Override
        public Object deserialize(com.google.gson.JsonElement json, Type type, com.google.gson.JsonDeserializationContext context) {
            if (json.isJsonPrimitive()) {
                return new ZipInfo.Content.Entry.Item.Node.Text("", json.getAsString());
            }
            // Any element that is neither a primitive nor an object, such as an array, makes
            // getAsJsonObject throw IllegalStateException.
            com.google.gson.JsonObject jsonObj = json.getAsJsonObject();
            return new ZipInfo.Content.Entry.Item.Node.Text(
                    jsonObj.has("attr_guid") ? jsonObj.get("attr_guid").getAsString() : "",
                    jsonObj.has("inner_text") ? jsonObj.get("inner_text").getAsString() : "");
        }
    }
}
