package app.look;

import android.content.ContentValues;

/** The blend style of a palette: its blend (by guid), inner ratio, feather strength and strength. */
public final class StyleRecord {
    public final String paletteGuid;
    public final String blendGuid;
    public final int innerRatio;
    public final int featherStrength;
    public final int strength;

    public StyleRecord(String paletteGuid, String blendGuid, int innerRatio, int featherStrength, int strength) {
        this.paletteGuid = paletteGuid;
        this.blendGuid = blendGuid;
        this.innerRatio = innerRatio;
        this.featherStrength = featherStrength;
        this.strength = strength;
    }

    /** The PaletteStyleInfo row of the style. */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("palette_guid", paletteGuid);
        values.put("style_guid", blendGuid);
        values.put("inner_ratio", String.valueOf(innerRatio));
        values.put("feather_strength", String.valueOf(featherStrength));
        values.put("intensity", String.valueOf(strength));
        return values;
    }
}
