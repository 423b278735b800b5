package app.panel;

/** One palette of a template (a PaletteInfo row): its colour set, colour count, name, thumbnail, version, SKU, type and finish settings (JSON). */
public final class LookRow {
    public final String guid;
    public final String colorSetGuid;
    public final int colorCount;
    public final String name;
    public final String thumbnail;
    public final String source;
    public final float version;
    public final boolean isDownload;
    public final String skuGuid;
    public final String type;
    public final String colorNumber;
    public final String subType;
    public final String extras;

    public LookRow(String guid, String colorSetGuid, int colorCount, String name, String thumbnail, String source, float version, boolean isDownload,
            String skuGuid, String type, String colorNumber, String subType, String extras) {
        this.guid = guid;
        this.colorSetGuid = colorSetGuid;
        this.colorCount = colorCount;
        this.name = name;
        this.thumbnail = thumbnail;
        this.source = source;
        this.version = version;
        this.isDownload = isDownload;
        this.skuGuid = skuGuid;
        this.type = type;
        this.colorNumber = colorNumber;
        this.subType = subType;
        this.extras = extras;
    }

    public String getGuid() {
        return guid;
    }

    public String getId() {
        return guid;
    }

    /** The colour set of the palette: its colours carry it (ColorRecord.getOwnerTag). */
    public String getPaletteGuid() {
        return colorSetGuid;
    }

    public String getType() {
        return type;
    }
}
