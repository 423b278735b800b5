/*
 * Keeps one mask of a pattern and turns it into a MaskInfo row. The 3D file lists are held untyped
 * and exposed as strings. The Builder makes an edited copy: it starts from a mask's current lists
 * and JSON, lets callers swap any of them, and builds a new record that keeps the original
 * identity fields. toContentValues writes the lists as JSON text and the rest as plain columns.
 */
package app.panel;

import android.content.ContentValues;

import java.util.List;

/** One mask of a pattern: its image files (the i-th mask of the pattern), parameters as JSON, thumbnails and 3D files. */
public final class MaskRecord {
    public final String id;
    public final String index;
    public final List<String> paths;
    public final String json;
    public final List<String> thumbnails;
    public final String colorGroupId;
    /**
     * Elements may be of any type; the 3D getters turn each one into text with String.valueOf.
     */
    public final List<?> obbPaths;
    public final List<?> occluderPaths;
    public final int hairWarpingStrength;

    public MaskRecord(String id, String index, List<String> paths, String json, List<String> thumbnails, String colorGroupId, List<?> obbPaths, List<?> occluderPaths, int hairWarpingStrength) {
        this.id = id;
        this.index = index;
        this.paths = paths;
        this.json = json;
        this.thumbnails = thumbnails;
        this.colorGroupId = colorGroupId;
        this.obbPaths = obbPaths;
        this.occluderPaths = occluderPaths;
        this.hairWarpingStrength = hairWarpingStrength;
    }

    public String getId() {
        return id;
    }

    public String getJson() {
        return json;
    }

    /** The parameters JSON (ExtraData), whose shapesrc3d/imagesrc/secondsrc lists name files too. */
    public String getExtra() {
        // Same string as getJson; both name the ExtraData column.
        return json;
    }

    /** The 3D shape files (ObbPath). */
    public List<String> getShapePaths() {
        // Returns a fresh list on each call, so changing it leaves the record unchanged.
        return asStrings(obbPaths);
    }

    /** The mask images (MaskPath). */
    public List<String> getImagePaths() {
        // Unlike the 3D getters, this hands out the stored list itself.
        return paths;
    }

    /** The second 3D files (OccluderPath). */
    public List<String> getSecondPaths() {
        return asStrings(occluderPaths);
    }

    public List<String> getThumbPaths() {
        return thumbnails;
    }

    /**
     * Each element becomes String.valueOf(element), so a null element turns into the text "null".
     * An empty list gives an empty list, and a null list throws.
     */
    private static List<String> asStrings(List<?> values) {
        List<String> strings = new java.util.ArrayList<>();
        for (Object value : values) {
            strings.add(String.valueOf(value));
        }
        return strings;
    }

    /** A copy of a mask with some of its files or parameters replaced. */
    public static final class Builder {
        private final MaskRecord mask;
        private List<String> shapePaths;
        private List<String> imagePaths;
        private List<String> secondPaths;
        private List<String> thumbPaths;
        private String extra;

        public Builder(MaskRecord mask) {
            this.mask = mask;
            // Shape and second paths are copied as strings now. The image and thumbnail lists stay
            // the mask's own lists until a setter replaces them.
            this.shapePaths = mask.getShapePaths();
            this.imagePaths = mask.paths;
            this.secondPaths = mask.getSecondPaths();
            this.thumbPaths = mask.thumbnails;
            this.extra = mask.json;
        }

        public Builder setShapePaths(List<String> paths) {
            this.shapePaths = paths;
            return this;
        }

        public Builder setImagePaths(List<String> paths) {
            this.imagePaths = paths;
            return this;
        }

        public Builder setSecondPaths(List<String> paths) {
            this.secondPaths = paths;
            return this;
        }

        public Builder setThumbPaths(List<String> paths) {
            this.thumbPaths = paths;
            return this;
        }

        public Builder setExtra(String extra) {
            this.extra = extra;
            return this;
        }

        public MaskRecord build() {
            // Id, order, colour group and hair warping strength always come from the source mask;
            // only files and parameters can differ. The shape and second paths stored here are
            // strings, whatever the source held.
            return new MaskRecord(mask.id, mask.index, imagePaths, extra, thumbPaths, mask.colorGroupId, shapePaths, secondPaths,
                    mask.hairWarpingStrength);
        }
    }

    /** The MaskInfo row of the mask. */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("PatternId", id);
        values.put("MaskOrder", index);
        // Path and thumbnail lists go out as JSON through JsonListUtils, and the 3D lists through
        // Gson.
        values.put("MaskPath", app.template.JsonListUtils.toJson(paths));
        values.put("ExtraData", json);
        values.put("Ext_1", app.template.JsonListUtils.toJson(thumbnails));
        values.put("Ext_2", colorGroupId);
        values.put("ObbPath", app.codec.Codec.GSON.toJson(obbPaths));
        values.put("OccluderPath", app.codec.Codec.GSON.toJson(occluderPaths));
        values.put("HairWarpingStrength", hairWarpingStrength);
        return values;
    }
}
