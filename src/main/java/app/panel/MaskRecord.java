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

    /** The MaskInfo row of the mask. */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("PatternId", id);
        values.put("MaskOrder", index);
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
