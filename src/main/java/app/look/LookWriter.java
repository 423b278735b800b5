/*
 * Stores palettes (LookRow) in the PaletteInfo table, one row per GUID, and reads them back. Every
 * write goes through insert, which deletes any row with the same GUID before inserting, so writing
 * a palette again replaces it rather than adding a second row. Every read goes through query,
 * which turns each cursor row into a LookRow in _id order. The GUID lookups, the existence checks
 * and the guid list are all built on it.
 */
package app.look;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.io.IoUtils;
import app.panel.LookRow;

/** The PaletteInfo table: one row per palette (LookRow), by GUID. */
public final class LookWriter {
    private static final String TABLE = "PaletteInfo";
    /**
     * The order matters because query reads cursor values by position in this array. For example,
     * index 2 is ColorCount and index 7 is isNew.
     */
    private static final String[] COLUMNS = {"GUID", "ColorSetGUID", "ColorCount", "Name", "Thumbnail", "Source", "Version", "isNew",
            "SkuGUID", "Ext1", "Ext2", "Ext3", "ExtraData"};

    private LookWriter() {
    }

    /** Writes the palette, replacing a stored row of the same GUID, then the palettes it is listed with. */
    public static void writeLook(SQLiteDatabase db, LookRow look, Collection<LookRow> others) {
        // The main palette is written first, then each of the others. If a GUID appears twice, the
        // row written later is the one that remains.
        insert(db, look);
        for (LookRow other : others) {
            insert(db, other);
        }
    }

    /** Writes the palette, replacing a stored row of the same GUID. */
    public static void insert(SQLiteDatabase db, LookRow look) {
        // Deleting first means that writing the same GUID again leaves one row, holding the newest
        // values.
        db.delete(TABLE, "GUID = ?", new String[]{look.guid});
        ContentValues values = new ContentValues();
        values.put("GUID", look.guid);
        values.put("ColorSetGUID", look.colorSetGuid);
        // ColorCount is stored as text. query parses it back and reads a null or "" value as 0.
        values.put("ColorCount", String.valueOf(look.colorCount));
        values.put("Name", look.name);
        values.put("Thumbnail", look.thumbnail);
        values.put("Source", look.source);
        values.put("Version", look.version);
        // Stored as 1 or 0. query reads any nonzero value as true.
        values.put("isNew", look.isDownload ? 1 : 0);
        values.put("SkuGUID", look.skuGuid);
        values.put("Ext1", look.type);
        values.put("Ext2", look.colorNumber);
        values.put("Ext3", look.subType);
        values.put("ExtraData", look.extras);
        db.insert(TABLE, null, values);
    }

    /** Writes each palette, replacing stored rows of the same GUIDs. */
    public static void insertAll(SQLiteDatabase db, Collection<LookRow> looks) {
        for (LookRow look : looks) {
            insert(db, look);
        }
    }

    /** Removes the palettes of the GUIDs. */
    public static void deleteByGuids(SQLiteDatabase db, Collection<String> guids) {
        for (String guid : guids) {
            db.delete(TABLE, "GUID = ?", new String[]{guid});
        }
    }

    public static boolean exists(SQLiteDatabase db, String guid) {
        return findLookRow(db, guid) != null;
    }

    public static boolean hasLookRow(SQLiteDatabase db, String guid) {
        return exists(db, guid);
    }

    /** The source a stored palette came from ("" when there is none); sourceOnly reads that one column. */
    public static String read(SQLiteDatabase db, String guid, boolean sourceOnly) {
        LookRow row = findLookRow(db, guid);
        // A missing palette yields "" rather than null.
        return row == null ? "" : row.source;
    }

    public static LookRow findLookRow(SQLiteDatabase db, String guid) {
        List<LookRow> rows = query(db, "GUID = ?", new String[]{guid});
        // Only the first row by _id is returned. Because insert deletes before it inserts, there
        // is normally at most one row per GUID.
        return rows.isEmpty() ? null : rows.get(0);
    }

    public static List<LookRow> getByGuids(SQLiteDatabase db, Collection<String> guids) {
        List<LookRow> rows = new ArrayList<>();
        for (String guid : guids) {
            // A GUID with no row adds nothing, so the result can be shorter than guids. It follows
            // the order of guids.
            rows.addAll(query(db, "GUID = ?", new String[]{guid}));
        }
        return rows;
    }

    public static List<String> getAllGuids(SQLiteDatabase db) {
        List<String> guids = new ArrayList<>();
        // A null selection and null args read every row, so the guids come back in _id order.
        for (LookRow row : query(db, null, null)) {
            guids.add(row.guid);
        }
        return guids;
    }

    static List<LookRow> query(SQLiteDatabase db, String selection, String[] args) {
        List<LookRow> rows = new ArrayList<>();
        Cursor c = null;
        try {
            c = db.query(TABLE, COLUMNS, selection, args, null, null, "_id");
            while (c.moveToNext()) {
                // An empty or null count becomes 0. A non-numeric value makes Integer.parseInt
                // throw NumberFormatException out of query, after the finally block has run.
                String count = c.getString(2);
                rows.add(new LookRow(c.getString(0), c.getString(1), count == null || count.isEmpty() ? 0 : Integer.parseInt(count),
                        c.getString(3), c.getString(4), c.getString(5), c.getFloat(6), c.getInt(7) != 0, c.getString(8),
                        c.getString(9), c.getString(10), c.getString(11), c.getString(12)));
            }
            return rows;
        } finally {
            IoUtils.close(c);
        }
    }
}
