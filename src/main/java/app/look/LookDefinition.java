/*
 * Holds one preset look as fields that are set once, filled from a Builder, and turns them into a
 * LookInfo row. Callers create a Builder with the look's guid, chain the setters they need, then
 * call build. Fields left unset keep the builder's defaults: empty strings, version 0, not
 * downloaded and the makeup kind. toContentValues maps each field to its column, so names goes to
 * Name and category to LookType.
 */
package app.look;

import android.content.ContentValues;

/** A preset look of a template: its names, description, thumbnail, preview image, camera mode, order and kind. */
public final class LookDefinition {
    /** Makeup looks and nail looks; code is the value stored for the kind. */
    public enum LookKind {
        /**
         * MAKEUP's code is the builder's default category, so a look built without setCategory is
         * stored as a makeup look.
         */
        MAKEUP("makeup"),
        NAIL("nail");

        /**
         * This is the text written to the LookType column. For example,
         * setCategory(LookKind.NAIL.code) stores "nail".
         */
        public final String code;

        LookKind(String code) {
            this.code = code;
        }
    }

    public final String guid;
    public final float version;
    public final String names;
    public final String description;
    public final String thumbnail;
    public final String previewImage;
    public final String source;
    public final String camMode;
    public final boolean isDownload;
    public final String order;
    public final String category;

    /**
     * The constructor is package-private, so outside the package a definition is made only through
     * Builder.build.
     */
    LookDefinition(Builder b) {
        guid = b.guid;
        version = b.version;
        names = b.names;
        description = b.description;
        thumbnail = b.thumbnail;
        previewImage = b.previewImage;
        source = b.source;
        camMode = b.camMode;
        isDownload = b.isDownload;
        order = b.order;
        category = b.category;
    }

    public static final class Builder {
        final String guid;
        float version;
        String names = "";
        String description = "";
        String thumbnail = "";
        String previewImage = "";
        String source = "";
        String camMode = "";
        boolean isDownload;
        String order = "";
        /**
         * The category defaults to the makeup kind's code. isDownload defaults to false and
         * version to 0.
         */
        String category = LookKind.MAKEUP.code;

        public Builder(String guid) {
            this.guid = guid;
        }

        public Builder setVersion(float version) { this.version = version; return this; }
        public Builder setNames(String names) { this.names = names; return this; }
        public Builder setDescription(String description) { this.description = description; return this; }
        public Builder setThumbnail(String thumbnail) { this.thumbnail = thumbnail; return this; }
        public Builder setPreviewImage(String previewImage) { this.previewImage = previewImage; return this; }
        public Builder setSource(String source) { this.source = source; return this; }
        public Builder setCamMode(String camMode) { this.camMode = camMode; return this; }
        public Builder setDownload(boolean isDownload) { this.isDownload = isDownload; return this; }
        public Builder setOrder(String order) { this.order = order; return this; }
        public Builder setCategory(String category) { this.category = category; return this; }

        public LookDefinition build() {
            return new LookDefinition(this);
        }
    }

    /** The LookInfo row of the look. */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("GUID", guid);
        values.put("Version", version);
        values.put("Name", names);
        values.put("Description", description);
        values.put("ThumbImage", thumbnail);
        values.put("PreviewImage", previewImage);
        values.put("Source", source);
        values.put("SupportMode", camMode);
        // The boolean is stored as 1 or 0 under IsNew, so a downloaded look reads back as 1.
        values.put("IsNew", isDownload ? 1 : 0);
        values.put("ExtStr1", order);
        values.put("LookType", category);
        return values;
    }
}
