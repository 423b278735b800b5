/*
 * Reads, inserts and deletes TattooRecord rows of the TattooMaskInfo table for one or more pattern
 * ids, on a database the caller passes in.
 */
package app.tattoo;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.template.JsonListUtils;

/** The TattooMaskInfo table: the tattoo layers of a pattern, in layer order. */
public final class TattooDao {
    private static final String TABLE = "TattooMaskInfo";
    private static final String[] COLUMNS = {"PatternId", "TattooMaskOrder", "TattoMaskPath", "ExtraData", "Ext_1", "Ext_2"};

    private TattooDao() {
    }

    public static List<TattooRecord> queryByPatternId(SQLiteDatabase db, String patternId) {
        List<TattooRecord> tattoos = new ArrayList<>();
        // A null id is queried as the empty string. Rows are sorted numerically, so a layer order
        // of 10 comes after 2 rather than before it as text would.
        try (Cursor cursor = db.query(TABLE, COLUMNS, "PatternId = ?", new String[]{patternId == null ? "" : patternId},
                null, null, "CAST(TattooMaskOrder AS INTEGER)")) {
            while (cursor.moveToNext()) {
                // The path column holds a JSON string list, parsed back the same way
                // TattooRecord.toContentValues writes it.
                tattoos.add(new TattooRecord(cursor.getString(0), cursor.getString(1), JsonListUtils.parseStringList(cursor.getString(2)),
                        cursor.getString(3), cursor.getString(4), cursor.getString(5)));
            }
        }
        return tattoos;
    }

    /** Removes every layer of the patterns. */
    public static void deleteByIds(SQLiteDatabase db, Collection<String> patternIds) {
        // Runs one delete per id; an empty collection deletes nothing.
        for (String patternId : patternIds) {
            db.delete(TABLE, "PatternId = ?", new String[]{patternId});
        }
    }

    public static void insert(SQLiteDatabase db, TattooRecord tattoo) {
        db.insert(TABLE, null, tattoo.toContentValues());
    }
}
