package app.look;

import android.content.ContentValues;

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

    /** The LookCategoryInfo row of the category. */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("GUID", guid);
        values.put("Type", type);
        values.put("Category", name);
        values.put("ExtStr1", thumbnail);
        values.put("ExtStr2", icon);
        values.put("ExtInt1", order);
        values.put("ExtInt2", extra);
        return values;
    }
}
