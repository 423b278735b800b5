package app.tattoo;

import android.content.ContentValues;

import java.util.List;

/** One tattoo layer of a pattern: its image files and parameters as JSON. */
public final class TattooRecord {
    public final String id;
    public final String index;
    public final List<String> paths;
    public final String json;
    public final String thumbnail;
    public final String extra;

    public TattooRecord(String id, String index, List<String> paths, String json, String thumbnail, String extra) {
        this.id = id;
        this.index = index;
        this.paths = paths;
        this.json = json;
        this.thumbnail = thumbnail;
        this.extra = extra;
    }

    /** The pattern (look) the layer belongs to. */
    public String getLookId() {
        return id;
    }

    public List<String> getPaths() {
        return paths;
    }

    /** A copy of a layer with other image files. */
    public static final class Builder {
        private final TattooRecord tattoo;
        private List<String> paths;

        public Builder(TattooRecord tattoo) {
            this.tattoo = tattoo;
            this.paths = tattoo.paths;
        }

        public Builder setPaths(List<String> paths) {
            this.paths = paths;
            return this;
        }

        public TattooRecord build() {
            return new TattooRecord(tattoo.id, tattoo.index, paths, tattoo.json, tattoo.thumbnail, tattoo.extra);
        }
    }

    /** The TattooMaskInfo row of the tattoo layer. */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("PatternId", id);
        values.put("TattooMaskOrder", index);
        values.put("TattoMaskPath", app.template.JsonListUtils.toJson(paths));
        values.put("ExtraData", json);
        values.put("Ext_1", thumbnail);
        values.put("Ext_2", extra);
        return values;
    }
}
