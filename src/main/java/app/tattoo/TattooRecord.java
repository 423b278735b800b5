package app.tattoo;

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
}
