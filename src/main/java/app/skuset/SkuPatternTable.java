/*
 * Stores and loads SkuPattern rows, turning each pattern's metadata into JSON with the shared Gson
 * codec on insert and back into objects on query. The table name is looked up through YMKDatabase
 * for the given database on each call.
 */
package app.skuset;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renvivel.perfectlib.database.YMKDatabase;

import java.util.ArrayList;
import java.util.List;

import app.codec.Codec;
import app.io.IoUtils;

/** The SkuSetSupportedPattern table: the patterns each SKU set supports, with their metadata (JSON). */
public final class SkuPatternTable {

    private SkuPatternTable() {
    }

    public static void insert(SQLiteDatabase db, SkuPattern pattern) {
        ContentValues values = new ContentValues();
        values.put("SkuSetId", pattern.skuSetId);
        values.put("PatternGuid", pattern.patternGuid);
        // The whole object is serialised, colour references included, so a later query can rebuild
        // the same Metadata.
        values.put("Metadata", Codec.GSON.toJson(pattern.metadata));
        db.insert(YMKDatabase.getTableName(db, "SkuSetSupportedPattern"), null, values);
    }

    public static List<SkuPattern> queryBySkuSetId(SQLiteDatabase db, String skuSetId) {
        List<SkuPattern> patterns = new ArrayList<>();
        Cursor c = null;
        try {
            c = db.query(YMKDatabase.getTableName(db, "SkuSetSupportedPattern"), new String[]{"PatternGuid", "Metadata"},
                    "SkuSetId = ?", new String[]{skuSetId}, null, null, null);
            while (c.moveToNext()) {
                // A null Metadata column makes Gson return null, so that pattern carries null
                // metadata rather than the builder's default.
                SkuPattern.Metadata metadata = Codec.GSON.fromJson(c.getString(1), SkuPattern.Metadata.class);
                patterns.add(new SkuPattern.Builder(skuSetId).setPatternGuid(c.getString(0)).setMetadata(metadata).build());
            }
            // A set with no patterns gives an empty list.
            return patterns;
        } finally {
            IoUtils.close(c);
        }
    }
}
