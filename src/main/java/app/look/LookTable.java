/*
 * Writes, removes and reads rows of the ColorInfo table, where each row is one colour of a colour
 * set keyed by Set_GUID. insertColor adds a row without replacing any. deleteColors drops a whole
 * set, and queryLooks reads a set back as ColorRecords in the order the rows were inserted.
 */
package app.look;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import app.io.IoUtils;
import app.template.ColorRecord;

/** The ColorInfo table: the colours of each colour set (Set_GUID), in insertion order. */
public final class LookTable {
    private static final String TABLE = "ColorInfo";

    private LookTable() {
    }

    public static void insertColor(SQLiteDatabase db, ColorRecord color) {
        ContentValues values = new ContentValues();
        values.put("Set_GUID", color.setGuid);
        values.put("PatternType", color.patternType);
        values.put("Color", color.colorValue);
        values.put("Intensity", color.intensity);
        values.put("Source", color.source);
        values.put("ExtraData", color.json);
        values.put("Ext_1", color.guidValue);
        values.put("Ext_2", color.extra);
        // This is a plain insert. To rewrite a set, deleteColors must run first or the old rows
        // stay beside the new ones.
        db.insert(TABLE, null, values);
    }

    public static void deleteColors(SQLiteDatabase db, String setGuid) {
        db.delete(TABLE, "Set_GUID = ?", new String[]{setGuid});
    }

    /** The colours of one colour set; an empty list when it has none. */
    public static List<ColorRecord> queryLooks(SQLiteDatabase db, String setGuid) {
        List<ColorRecord> colors = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Ordering by _id returns the colours in insertion order. The selected columns follow
            // the ColorRecord constructor's argument order, indexes 0 to 7.
            cursor = db.query(TABLE, new String[]{"Set_GUID", "PatternType", "Color", "Intensity", "Source", "ExtraData", "Ext_1", "Ext_2"},
                    "Set_GUID = ?", new String[]{setGuid}, null, null, "_id");
            while (cursor.moveToNext()) {
                colors.add(new ColorRecord(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3),
                        cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7)));
            }
            return colors;
        } finally {
            // The finally block runs whether the loop finishes or throws, so the cursor is handed
            // to close on every path.
            IoUtils.close(cursor);
        }
    }
}
