package app.look;

/** The category of a preset look: its guid, look type and name, with the optional thumbnail, icon, order and extra text. */
public final class CategoryRecord {
    public final String guid;
    public final String type;
    public final String name;
    public final String thumbnail;
    public final String icon;
    public final String order;
    public final String extra;

    public CategoryRecord(String guid, String type, String name, String thumbnail, String icon, String order, String extra) {
        this.guid = guid;
        this.type = type;
        this.name = name;
        this.thumbnail = thumbnail;
        this.icon = icon;
        this.order = order;
        this.extra = extra;
    }
}
