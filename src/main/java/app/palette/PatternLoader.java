package app.palette;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Reads the settings of one pattern in one palette (the PatternPaletteInfo row).
 */
public final class PatternLoader {
    private PatternLoader() {
    }

    /** The extra parameters of the pair; MakeupPattern.DEFAULT_PARAMS when the pair has no row. */
    public static MakeupPattern.PatternParams loadParams(SQLiteDatabase db, String paletteGuid, String patternGuid) {
        try (Cursor cursor = db.query("PatternPaletteInfo", new String[]{"extra"}, "PatternGUID = ? AND PaletteGUID = ?",
                new String[]{patternGuid == null ? "" : patternGuid, paletteGuid == null ? "" : paletteGuid},
                null, null, null, "1")) {
            return cursor.moveToFirst() ? MakeupPattern.parseParams(cursor.getString(0)) : MakeupPattern.DEFAULT_PARAMS;
        }
    }
}
