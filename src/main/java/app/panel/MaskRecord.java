package app.panel;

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
}
