/*
 * Holds one PatternInfo row as public final fields. A record is built either directly or through
 * Builder, which copies every field of an existing record and replaces only the path list.
 * toContentValues maps each field to its column, writing paths as JSON, isDownload as 1 or 0 and
 * details as JSON text; describe prints those values. getPreviewPath and getPath derive the
 * thumbnail and its folder from the first path.
 */
package app.panel;

import android.content.ContentValues;

import com.google.gson.JsonObject;

import java.util.List;

/** One pattern of a template: its names, thumbnails, camera mode, version, SKU, options and default colour. */
public final class ItemRecord {
    public final String guid;
    public final String type;
    public final String names;
    public final List<String> paths;
    public final String source;
    public final String camMode;
    public final float version;
    public final boolean isDownload;
    public final String skuGuid;
    public final Details details;
    public final String defaultColor;
    public final String defaultColorGuid;
    public final String electronicLabel;
    public final String invisible;
    public final int position;

    public ItemRecord(String guid, String type, String names, List<String> paths, String source, String camMode, float version, boolean isDownload,
            String skuGuid, Details details, String defaultColor, String defaultColorGuid, String electronicLabel, String invisible, int position) {
        this.guid = guid;
        this.type = type;
        this.names = names;
        // The list is kept as passed, not copied, so a caller that later changes it also changes
        // this record.
        this.paths = paths;
        this.source = source;
        this.camMode = camMode;
        this.version = version;
        this.isDownload = isDownload;
        this.skuGuid = skuGuid;
        this.details = details;
        this.defaultColor = defaultColor;
        this.defaultColorGuid = defaultColorGuid;
        this.electronicLabel = electronicLabel;
        this.invisible = invisible;
        this.position = position;
    }

    public String getGuid() {
        return guid;
    }

    /**
     * getId and getItem return the same guid as getGuid.
     */
    public String getId() {
        return guid;
    }

    public String getItem() {
        return guid;
    }

    public List<String> getPaths() {
        return paths;
    }

    /** Where on the face the pattern sits (TemplateConsts.MakeupPosition bits); -1 when the template gives none. */
    public int getPosition() {
        return position;
    }

    /** The texture dimensions the pattern supports ("2D", "3D", ...; see MakeupData.DimensionType). */
    public String getDimension() {
        // The dimension comes from electronicLabel, the field written to the ExtStr3 column.
        return electronicLabel;
    }

    /** The thumbnail path; "" when the template gives none (stored as "-_-"). */
    public String getPreviewPath() {
        // Only the first path counts, and an empty list gives "". For example, ["a/b/c.png"] gives
        // "a/b/c.png", while ["-_-"] gives "".
        String path = paths.isEmpty() ? "" : paths.get(0);
        return "-_-".equals(path) ? "" : path;
    }

    /** The folder of the pattern's files. */
    public String getPath() {
        String preview = getPreviewPath();
        // The folder keeps its trailing slash: "a/b/c.png" has its last '/' at 3, giving
        // substring(0, 4) = "a/b/". A preview without any slash, such as "c.png", gives "".
        int slash = preview.lastIndexOf('/');
        return slash < 0 ? "" : preview.substring(0, slash + 1);
    }

    /** A copy with other file paths (the cache cleaner drops the paths of a deleted folder). */
    public static final class Builder {
        private final ItemRecord record;
        private List<String> paths;

        public Builder(ItemRecord record) {
            this.record = record;
            // The builder starts from the record's own paths, so build() without setPaths gives a
            // record with the same values.
            this.paths = record.paths;
        }

        public Builder setPaths(List<String> paths) {
            this.paths = paths;
            return this;
        }

        public ItemRecord build() {
            ItemRecord r = record;
            // Every field but paths comes from the source record, in the constructor's argument
            // order; a field added to ItemRecord has to be passed here as well.
            return new ItemRecord(r.guid, r.type, r.names, paths, r.source, r.camMode, r.version, r.isDownload, r.skuGuid, r.details,
                    r.defaultColor, r.defaultColorGuid, r.electronicLabel, r.invisible, r.position);
        }
    }

    /** The pattern's options as the template attributes give them, kept as JSON. */
    public static final class Details {
        public final JsonObject json;

        public Details(JsonObject json) {
            // The JsonObject is kept as given; only Builder.build hands over a separate copy.
            this.json = json;
        }

        public JsonObject toJson() {
            return json;
        }

        public static final class Builder {
            /**
             * Each builder fills a single object, and setting the same key twice keeps the last
             * value.
             */
            private final JsonObject json = new JsonObject();

            private Builder put(String key, String value) {
                json.addProperty(key, value);
                return this;
            }

            public Builder setLipstickType(String value) { return put("lipstick_type", value); }
            public Builder setEyebrowType(String value) { return put("eyebrow_type", value); }
            public Builder setEyebrow3dType(String value) { return put("eyebrow_3d_type", value); }
            public Builder setWigColoringMode(String value) { return put("wig_coloring_mode", value); }
            public Builder setWigModelMode(String value) { return put("wig_model_mode", value); }
            public Builder setFaceArtLayer2(String value) { return put("face_art_layer2", value); }
            public Builder setType(String value) { return put("type", value); }
            public Builder setOmbreRange(String value) { return put("ombre_range", value); }
            public Builder setOmbreLineOffset(String value) { return put("ombre_line_offset", value); }
            public Builder setWidthEnlarge(String value) { return put("width_enlarge", value); }
            public Builder setUpperEnlarge(String value) { return put("upper_enlarge", value); }
            public Builder setLowerEnlarge(String value) { return put("lower_enlarge", value); }
            public Builder setTransparency(String value) { return put("transparency", value); }
            public Builder setLight(String value) { return put("light", value); }
            public Builder setReflection(String value) { return put("reflection", value); }
            public Builder setContrast(String value) { return put("contrast", value); }
            public Builder setRoughness(String value) { return put("roughness", value); }
            public Builder setFinishType(String value) { return put("finish_type", value); }

            public Details build() {
                // A deep copy, so later setter calls on this builder don't change Details that
                // were already built.
                return new Details(json.deepCopy());
            }
        }
    }

    /** The record's columns, for logs. */

    public String describe() {

        return toContentValues().toString();

    }


    /** The PatternInfo row of the pattern. */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("GUID", guid);
        values.put("PatternType", type);
        values.put("Name", names);
        // The path list is stored as one JSON text column.
        values.put("ThumbPath", app.template.JsonListUtils.toJson(paths));
        values.put("Source", source);
        values.put("SupportMode", camMode);
        values.put("Version", version);
        // isDownload is stored as 1 or 0.
        values.put("IsNew", isDownload ? 1 : 0);
        values.put("SkuGUID", skuGuid);
        // details must be non-null here, or this throws; its JSON is stored as text.
        values.put("ExtraData", details.toJson().toString());
        values.put("ExtStr1", defaultColor);
        values.put("ExtStr2", defaultColorGuid);
        values.put("ExtStr3", electronicLabel);
        values.put("HiddenInRoom", invisible);
        // The position is stored as is, including -1 when the template gives none.
        values.put("Positions", position);
        return values;
    }
}
