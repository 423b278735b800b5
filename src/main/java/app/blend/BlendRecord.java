package app.blend;

import android.content.ContentValues;

/** A blend of a template (by guid): inner ratio and feather strength as the template gives them. */
public final class BlendRecord {
    public final String guid;
    public final String innerRatio;
    public final String featherStrength;

    public BlendRecord(String guid, String innerRatio, String featherStrength) {
        this.guid = guid;
        this.innerRatio = innerRatio;
        this.featherStrength = featherStrength;
    }

    /** The StyleInfo row of the blend. */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("GUID", guid);
        values.put("Ext1", innerRatio);
        values.put("Ext2", featherStrength);
        return values;
    }
}
