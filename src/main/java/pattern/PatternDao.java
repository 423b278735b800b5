/*
 * Reads and writes rows of the PatternInfo table, looking up the table's real name through
 * YMKDatabase on every call. queryPattern maps a single row to an ItemRecord by column position.
 * queryByFolder first collects the matching GUIDs and then loads each one through queryPattern.
 * update and updateDeleted write by GUID.
 */
package pattern;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renvivel.perfectlib.database.YMKDatabase;

import app.io.IoUtils;
import app.panel.ItemRecord;
import app.template.JsonListUtils;

/** Reads the PatternInfo table, the rows ItemRecord.toContentValues writes. */
public final class PatternDao {

    /**
     * The cursor reads these columns by index in queryPattern, so their order must match the
     * getString and getInt positions there.
     */
    private static final String[] COLUMNS = {"GUID", "PatternType", "Name", "ThumbPath", "Source", "SupportMode", "Version", "IsNew",
            "SkuGUID", "ExtraData", "ExtStr1", "ExtStr2", "ExtStr3", "HiddenInRoom", "Positions"};

    private PatternDao() {
    }

    /** The pattern of the guid; null when it is not stored. */
    public static ItemRecord queryPattern(SQLiteDatabase db, String patternGuid) {
        Cursor c = null;
        try {
            // Ordered by _id with limit "1", so when a GUID is stored more than once the earliest
            // row wins.
            c = db.query(YMKDatabase.getTableName(db, "PatternInfo"), COLUMNS, "GUID = ?", new String[]{patternGuid}, null, null, "_id", "1");
            if (!c.moveToNext()) {
                return null;
            }
            String extra = c.getString(9);
            // A null or empty ExtraData becomes an empty JsonObject. Text that is not a JSON
            // object makes getAsJsonObject throw, and the cursor is still closed.
            JsonObject details = TextUtils.isEmpty(extra) ? new JsonObject() : JsonParser.parseString(extra).getAsJsonObject();
            // ExtStr1 to ExtStr3 and HiddenInRoom are turned from null into "", and a null
            // Positions becomes -1.
            return new ItemRecord(c.getString(0), c.getString(1), c.getString(2), JsonListUtils.parseStringList(c.getString(3)),
                    c.getString(4), c.getString(5), c.getFloat(6), c.getInt(7) != 0, c.getString(8), new ItemRecord.Details(details),
                    text(c.getString(10)), text(c.getString(11)), text(c.getString(12)), text(c.getString(13)), c.isNull(14) ? -1 : c.getInt(14));
        } finally {
            // Runs on every exit, including the early null return when no row matches.
            IoUtils.close(c);
        }
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }

    /** The patterns with a path under the folder (matched as a prefix inside the path list). */
    public static java.util.List<ItemRecord> queryByFolder(SQLiteDatabase db, String folder) {
        java.util.List<ItemRecord> records = new java.util.ArrayList<>();
        Cursor c = null;
        try {
            c = db.query(YMKDatabase.getTableName(db, "PatternInfo"), new String[]{"GUID"}, "ThumbPath LIKE ?",
                    new String[]{"%\"" + folder + "%"}, null, null, "_id");
            while (c.moveToNext()) {
                // Each GUID is loaded with its own query. A row that vanishes between the two
                // queries comes back null and is skipped.
                ItemRecord record = queryPattern(db, c.getString(0));
                if (record != null) {
                    records.add(record);
                }
            }
        } finally {
            IoUtils.close(c);
        }
        return records;
    }

    /** Writes the pattern's row back (by GUID). */
    public static void update(SQLiteDatabase db, ItemRecord record) {
        db.update(YMKDatabase.getTableName(db, "PatternInfo"), record.toContentValues(), "GUID = ?", new String[]{record.getId()});
    }

    /** Removes the patterns' rows; with keepRows only their paths are cleared. */
    public static void updateDeleted(SQLiteDatabase db, java.util.List<String> guids, boolean keepRows) {
        String table = YMKDatabase.getTableName(db, "PatternInfo");
        // Each GUID is written on its own, and an empty list changes nothing.
        for (String guid : guids) {
            if (keepRows) {
                android.content.ContentValues values = new android.content.ContentValues();
                // Stores an empty JSON list rather than null, so the row still reads as having no
                // paths.
                values.put("ThumbPath", JsonListUtils.toJson(java.util.Collections.<String>emptyList()));
                db.update(table, values, "GUID = ?", new String[]{guid});
            } else {
                db.delete(table, "GUID = ?", new String[]{guid});
            }
        }
    }
}
