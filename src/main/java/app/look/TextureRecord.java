/*
 * Describes one texture attached to a palette. guid holds the palette's guid, as TextureTable
 * writes and reads it, thumbnail holds the texture id and spec holds its attributes. Attrs wraps
 * the attribute JSON and reads single values from it as strings.
 */
package app.look;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** A texture of a palette: its file and its attributes (colour mode, shine and roughness levels). */
public final class TextureRecord {
    public final String guid;
    public final String thumbnail;
    public final Attrs spec;

    public TextureRecord(String guid, String thumbnail, Attrs spec) {
        this.guid = guid;
        this.thumbnail = thumbnail;
        this.spec = spec;
    }

    public String getGuid() {
        return guid;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public Attrs getSpec() {
        return spec;
    }

    /** The texture element's attributes (names without the "attr_" prefix). */
    public static final class Attrs {
        public final JsonObject attributes;
        /**
         * Rows read back through TextureTable.queryTextures always get false here.
         */
        public final boolean isDefault;

        public Attrs(JsonObject attributes, boolean isDefault) {
            this.attributes = attributes;
            this.isDefault = isDefault;
        }

        public String getColorMode() {
            return get("color_mode");
        }

        public String getShineLevel() {
            return get("shine_level");
        }

        public String getRoughnessLevel() {
            return get("roughness_level");
        }

        /**
         * A missing key or a JSON null gives "", so the getters never return null. A value that is
         * a nested JSON object makes getAsString throw.
         */
        private String get(String key) {
            JsonElement value = attributes.get(key);
            return value == null || value.isJsonNull() ? "" : value.getAsString();
        }
    }
}
