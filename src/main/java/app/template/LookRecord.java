/*
 * Holds one effect of a preset look as immutable string fields and turns it into an EffectInfo
 * row. Records are created through LookEntry, which takes the required ids and type and defaults
 * the rest. LookRecord.Builder instead copies every field of an existing record into a new
 * LookEntry and changes only the fun sticker. LookDetail and LookSummary build JSON objects for
 * effect settings and intensities; each builder hands out a deep copy, so further builder calls do
 * not change an object already built.
 */
package app.template;

import android.content.ContentValues;

import com.google.gson.JsonObject;

/**
 * One effect of a preset look, as the template gives it: the look (guid), the effect type, its pattern, colour group
 * and blend, with its settings (details) and levels (summary) as JSON; a downloaded look also keeps its kind, folder
 * and fun sticker.
 */
public final class LookRecord {
    public final String guid;
    public final String colorGroupId;
    public final String patternGuid;
    public final String type;
    public final String colorGroupTag;
    public final String colorCount;
    public final String summary;
    public final String sortOrder;
    public final String details;
    public final String blendGuid;
    public final String kind;
    public final String path;
    public final String funSticker;

    /**
     * Called by LookEntry.build with an empty fun sticker and by LookRecord.Builder.build with the
     * chosen one.
     */
    LookRecord(LookEntry e, String funSticker) {
        guid = e.guid;
        colorGroupId = e.colorGroupId;
        patternGuid = e.patternGuid;
        type = e.type;
        colorGroupTag = e.colorGroupTag;
        colorCount = e.colorCount;
        summary = e.summary;
        sortOrder = e.sortOrder;
        details = e.details;
        blendGuid = e.blendGuid;
        kind = e.kind;
        path = e.path;
        this.funSticker = funSticker;
    }

    public String getGuid() {
        return guid;
    }

    /** The effect type of the record ("blush", "lipstick", ...). */
    public String getContent() {
        return type;
    }

    public String getKind() {
        return kind;
    }

    public String getPath() {
        return path;
    }

    /** A copy with the fun sticker of the look's metadata. */
    public static final class Builder {
        private final LookRecord look;
        private String funSticker;

        public Builder(LookRecord look) {
            this.look = look;
            // Starts from the record's own fun sticker, so build without setFunSticker gives an
            // equal copy.
            this.funSticker = look.funSticker;
        }

        public Builder setFunSticker(String funSticker) {
            this.funSticker = funSticker;
            return this;
        }

        /**
         * A new LookEntry is needed because the record's constructor reads from one. All twelve
         * other fields are copied, so only funSticker can differ from the source.
         */
        public LookRecord build() {
            // Arguments follow the LookEntry constructor order, colorGroupId before guid.
            LookEntry e = new LookEntry(look.colorGroupId, look.guid, look.patternGuid, look.type);
            e.colorGroupTag = look.colorGroupTag;
            e.colorCount = look.colorCount;
            e.summary = look.summary;
            e.sortOrder = look.sortOrder;
            e.details = look.details;
            e.blendGuid = look.blendGuid;
            e.kind = look.kind;
            e.path = look.path;
            return new LookRecord(e, funSticker);
        }
    }

    /** Builds a record from the template's look elements. */
    public static final class LookEntry {
        final String colorGroupId;
        final String guid;
        final String patternGuid;
        final String type;
        /**
         * Fields left unset stay empty strings, and kind starts as the MAKEUP code of
         * LookDefinition.LookKind. LookEntry has no setter for kind or path; LookRecord.Builder
         * sets them directly from the copied record.
         */
        String colorGroupTag = "";
        String colorCount = "";
        String summary = "";
        String sortOrder = "";
        String details = "";
        String blendGuid = "";
        String kind = app.look.LookDefinition.LookKind.MAKEUP.code;
        String path = "";

        public LookEntry(String colorGroupId, String guid, String patternGuid, String type) {
            this.colorGroupId = colorGroupId;
            this.guid = guid;
            this.patternGuid = patternGuid;
            this.type = type;
        }

        /**
         * The colour-set tag and the colour count are always set together.
         */
        public LookEntry setColorGroup(String tag, String count) { colorGroupTag = tag; colorCount = count; return this; }
        public LookEntry setSummary(String summary) { this.summary = summary; return this; }
        public LookEntry setSortOrder(String sortOrder) { this.sortOrder = sortOrder; return this; }
        public LookEntry setDetails(String details) { this.details = details; return this; }
        public LookEntry setBlendGuid(String blendGuid) { this.blendGuid = blendGuid; return this; }

        public LookRecord build() {
            return new LookRecord(this, "");
        }
    }

    /**
     * The settings of an effect of a look (its palette, version, indices, ombre, finish and texture), kept as the JSON
     * that is stored with the record.
     */
    public static final class LookDetail {
        public final JsonObject json;

        public LookDetail(JsonObject json) {
            this.json = json;
        }

        /**
         * Returns the held object itself, not a copy, so changes made through it are seen by this
         * detail.
         */
        public JsonObject toJson() {
            return json;
        }

        /** The palette the effect uses. */
        public String getName() {
            // Returns the palette_guid value, or the empty string when the key is absent.
            return json.has("palette_guid") ? json.get("palette_guid").getAsString() : "";
        }

        /** The template version the settings come from. */
        public float getDescription() {
            // Returns the version number, or 0 when the key is absent.
            return json.has("version") ? json.get("version").getAsFloat() : 0F;
        }

        public int getIndex() {
            return getInt("palette_color_index");
        }

        public int getOrder() {
            return getInt("pattern_mask_index");
        }

        public int getCount() {
            return getInt("colored_mask_index");
        }

        public String getPath() {
            return json.has("texture_thumbnail") ? json.get("texture_thumbnail").getAsString() : "";
        }

        /**
         * Missing integer keys read as -1, so getIndex, getOrder and getCount return -1 for a
         * detail that never set them.
         */
        private int getInt(String key) {
            return json.has(key) ? json.get(key).getAsInt() : -1;
        }

        /** The finger of a nail effect (NailPosition.lookString). */
        public String getNailPosition() {
            return getString("nail_position");
        }

        public String getTransparency() {
            return getString("transparency");
        }

        public String getLight() {
            return getString("light");
        }

        public String getDiffuse() {
            return getString("diffuse");
        }

        public String getReflection() {
            return getString("reflection");
        }

        public String getContrast() {
            return getString("contrast");
        }

        public String getRoughness() {
            return getString("roughness");
        }

        public String getFinishType() {
            return getString("finish_type");
        }

        /**
         * Missing string keys read as the empty string, matching the String setters that skip null
         * values.
         */
        private String getString(String key) {
            return json.has(key) ? json.get(key).getAsString() : "";
        }

        public static final class Builder {
            private final JsonObject json = new JsonObject();

            private Builder put(String key, String value) {
                // A null value leaves the key out entirely, so the getter later returns its
                // empty-string default rather than a JSON null.
                if (value != null) {
                    json.addProperty(key, value);
                }
                return this;
            }

            /**
             * Numeric setters pass boxed primitives, so no null check is needed here.
             */
            private Builder put(String key, Number value) {
                json.addProperty(key, value);
                return this;
            }

            public Builder setPaletteGuid(String value) { return put("palette_guid", value); }
            /**
             * The float goes through the Number overload, so getDescription can read it back with
             * getAsFloat.
             */
            public Builder setVersion(float value) { return put("version", value); }
            public Builder setGlobalIntensity(int value) { return put("global_intensity", value); }
            /**
             * setColoredMaskIndex, setPatternMaskIndex and setPaletteColorIndex write the keys
             * that getCount, getOrder and getIndex read back.
             */
            public Builder setColoredMaskIndex(int value) { return put("colored_mask_index", value); }
            public Builder setPatternMaskIndex(int value) { return put("pattern_mask_index", value); }
            public Builder setPaletteColorIndex(int value) { return put("palette_color_index", value); }
            public Builder setPosition(String value) { return put("position", value); }
            public Builder setFoundationMode(String value) { return put("foundation_mode", value); }
            public Builder setSkuSet(String value) { return put("sku_set", value); }
            public Builder setOmbreRange(String value) { return put("ombre_range", value); }
            public Builder setOmbreLineOffset(String value) { return put("ombre_line_offset", value); }
            public Builder setThickness(int value) { return put("thickness", value); }
            public Builder setSmoothness(int value) { return put("smoothness", value); }
            public Builder setNailPosition(String value) { return put("nail_position", value); }
            public Builder setTransparency(String value) { return put("transparency", value); }
            public Builder setLight(String value) { return put("light", value); }
            public Builder setDiffuse(String value) { return put("diffuse", value); }
            public Builder setReflection(String value) { return put("reflection", value); }
            public Builder setContrast(String value) { return put("contrast", value); }
            public Builder setRoughness(String value) { return put("roughness", value); }
            public Builder setFinishType(String value) { return put("finish_type", value); }
            public Builder setTextureThumbnail(String value) { return put("texture_thumbnail", value); }
            public Builder setColorMode(String value) { return put("color_mode", value); }
            public Builder setShineLevel(String value) { return put("shine_level", value); }
            public Builder setRoughnessLevel(String value) { return put("roughness_level", value); }

            public Builder setTextures(java.util.List<String> textures) {
                com.google.gson.JsonArray array = new com.google.gson.JsonArray();
                // Each call writes a new array under textures, replacing any earlier one; the list
                // must not be null.
                for (String texture : textures) {
                    array.add(texture);
                }
                json.add("textures", array);
                return this;
            }

            public LookDetail build() {
                // deepCopy lets the builder keep changing without altering details already built.
                return new LookDetail(json.deepCopy());
            }
        }
    }

    /** The levels of an effect: how many it has and which one is used. */
    public static final class LookLevels {
        /**
         * A plain value pair with no range checks; index is not compared against count.
         */
        public final int count;
        public final int index;

        public LookLevels(int count, int index) {
            this.count = count;
            this.index = index;
        }

        public int getCount() {
            return count;
        }

        public int getIndex() {
            return index;
        }
    }

    /** The intensities of an effect (levels of the look row), kept as JSON. */
    public static final class LookSummary {
        public final JsonObject json;

        LookSummary(JsonObject json) {
            this.json = json;
        }

        /**
         * Returns the held object itself, not a copy.
         */
        public JsonObject toJson() {
            return json;
        }

        public static final class Builder {
            private final JsonObject json = new JsonObject();

            public Builder setIntensity(int value) { json.addProperty("intensity", value); return this; }
            public Builder setShineIntensity(int value) { json.addProperty("shine_intensity", value); return this; }
            public Builder setRadius(int value) { json.addProperty("radius", value); return this; }

            /**
             * Writes all seven brow values under fixed keys in one call, so a summary has either
             * all of them or none.
             */
            public Builder setBrowParams(int definition, int curvature, int thickness, int positionX, int positionY, int headLocation, int tailLocation) {
                json.addProperty("brow_definition", definition);
                json.addProperty("brow_curvature", curvature);
                json.addProperty("brow_thickness", thickness);
                json.addProperty("brow_position_x", positionX);
                json.addProperty("brow_position_y", positionY);
                json.addProperty("brow_head_location", headLocation);
                json.addProperty("brow_tail_location", tailLocation);
                return this;
            }

            public LookSummary build() {
                // Makes the same deep copy as LookDetail.Builder, so the summary stays independent
                // of later builder calls.
                return new LookSummary(json.deepCopy());
            }
        }
    }

    /** The EffectInfo row of the effect. */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        // colorGroupId goes to GUID and the look guid to PresetGUID. kind, path and funSticker
        // have no column here and are not written.
        values.put("GUID", colorGroupId);
        values.put("PresetGUID", guid);
        values.put("PatternGUID", patternGuid);
        values.put("EffectType", type);
        values.put("ColorCount", colorCount);
        values.put("ColorSetGUID", colorGroupTag);
        // The summary JSON string is stored in Intensity and the details JSON in ExtraData.
        values.put("Intensity", summary);
        values.put("ListOrder", sortOrder);
        values.put("ExtraData", details);
        values.put("Ext_1", blendGuid);
        return values;
    }
}
