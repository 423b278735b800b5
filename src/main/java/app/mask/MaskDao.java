/*
 * Maps MaskInfo rows to MaskRecord objects and back. Queries select a fixed column list for one
 * pattern, read each row by column position, and decode the JSON-held columns into lists. Writes
 * insert a record's own content values, and deletes go pattern by pattern.
 */
package app.mask;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.codec.Codec;
import app.panel.MaskRecord;
import app.template.JsonListUtils;

/**
 * Reads the masks of a pattern (MaskInfo rows, as ItemUtils.saveResult writes them), in mask order.
 */
public final class MaskDao {
    /**
     * queryMasks reads the cursor by index, so this order must match the argument order used
     * there.
     */
    private static final String[] COLUMNS = {"PatternId", "MaskOrder", "MaskPath", "ExtraData", "Ext_1", "Ext_2",
            "ObbPath", "OccluderPath", "HairWarpingStrength"};

    private MaskDao() {
    }

    public static List<MaskRecord> queryMasks(SQLiteDatabase db, String patternId) {
        List<MaskRecord> masks = new ArrayList<>();
        // A null id is bound as an empty-string argument rather than a null value; ordering casts
        // MaskOrder to an integer so orders 2 and 10 sort numerically rather than as text, where
        // "10" would come before "2".
        try (Cursor cursor = db.query("MaskInfo", COLUMNS, "PatternId = ?", new String[]{patternId == null ? "" : patternId},
                null, null, "CAST(MaskOrder AS INTEGER)")) {
            while (cursor.moveToNext()) {
                masks.add(new MaskRecord(cursor.getString(0), cursor.getString(1), JsonListUtils.parseStringList(cursor.getString(2)),
                        cursor.getString(3), JsonListUtils.parseStringList(cursor.getString(4)), cursor.getString(5),
                        parseList(cursor.getString(6)), parseList(cursor.getString(7)), cursor.getInt(8)));
            }
        }
        return masks;
    }

    public static List<MaskRecord> queryByPatternId(SQLiteDatabase db, String patternId) {
        return queryMasks(db, patternId);
    }

    /** Removes the masks of the patterns. */
    public static void deleteByGuids(SQLiteDatabase db, java.util.Collection<String> patternIds) {
        // One DELETE per id; an empty collection deletes nothing.
        for (String patternId : patternIds) {
            db.delete("MaskInfo", "PatternId = ?", new String[]{patternId});
        }
    }

    /** Writes the mask; the table replaces the stored row of the same pattern and mask order. */
    public static void update(SQLiteDatabase db, MaskRecord mask) {
        db.insert("MaskInfo", null, mask.toContentValues());
    }

    private static List<?> parseList(String json) {
        // Null, empty, or JSON that Gson decodes to null all yield an empty list, so these two
        // record fields never hold null.
        List<?> list = json == null || json.isEmpty() ? null : Codec.GSON.fromJson(json, List.class);
        return list == null ? Collections.emptyList() : list;
    }
}
