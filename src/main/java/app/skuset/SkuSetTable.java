/*
 * Maps SkuSet objects to and from rows of the SkuSet table, whose name is resolved through
 * YMKDatabase for the given database. insert serialises the metadata to JSON with Codec.GSON. Both
 * public reads go through one private query, which rebuilds each row with SkuSet.Builder into an
 * ordered map keyed by guid.
 */
package app.skuset;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renvivel.perfectlib.database.YMKDatabase;

import java.util.LinkedHashMap;
import java.util.Map;

import app.codec.Codec;
import app.io.IoUtils;

/** The SkuSet table: one row per SKU set, by SkuSetID. */
public final class SkuSetTable {
    /**
     * query reads by position in this order: index 6 is the metadata JSON and index 7 the deleted
     * flag.
     */
    private static final String[] COLUMNS = {"SkuSetID", "Type", "Vendor", "CustomerId", "LastModified", "MakeupVersion", "Metadata", "IsDeleted"};

    private SkuSetTable() {
    }

    public static void insert(SQLiteDatabase db, SkuSet skuSet) {
        ContentValues values = new ContentValues();
        values.put("SkuSetID", skuSet.guid);
        values.put("Type", skuSet.type);
        values.put("Vendor", skuSet.vendor);
        values.put("CustomerId", skuSet.customerId);
        values.put("LastModified", skuSet.lastModified);
        values.put("MakeupVersion", skuSet.makeupVersion);
        values.put("Metadata", Codec.GSON.toJson(skuSet.metadata));
        // The flag is stored as 1 or 0 and read back as true for any nonzero value.
        values.put("IsDeleted", skuSet.deleted ? 1 : 0);
        // replace runs INSERT OR REPLACE, so writing a set again with a conflicting key swaps out
        // the old row instead of failing.
        db.replace(YMKDatabase.getTableName(db, "SkuSet"), null, values);
    }

    public static com.google.common.base.Optional<SkuSet> query(SQLiteDatabase db, String skuSetId) {
        Map<String, SkuSet> found = query(db, "SkuSetID = ?", new String[]{skuSetId});
        // fromNullable turns a missing map entry into an absent Optional.
        return com.google.common.base.Optional.fromNullable(found.get(skuSetId));
    }

    /** Every stored set by its id (a map the caller may change). */
    public static Map<String, SkuSet> queryAll(SQLiteDatabase db) {
        return query(db, null, null);
    }

    private static Map<String, SkuSet> query(SQLiteDatabase db, String selection, String[] args) {
        Map<String, SkuSet> sets = new LinkedHashMap<>();
        Cursor c = null;
        try {
            c = db.query(YMKDatabase.getTableName(db, "SkuSet"), COLUMNS, selection, args, null, null, null);
            while (c.moveToNext()) {
                // Gson returns null for a null column, so such a row gets an empty Metadata
                // instead.
                SkuSet.Metadata metadata = Codec.GSON.fromJson(c.getString(6), SkuSet.Metadata.class);
                SkuSet skuSet = new SkuSet.Builder(c.getString(0)).setType(c.getString(1)).setVendor(c.getString(2))
                        .setCustomerId(c.getString(3)).setLastModified(c.getLong(4)).setMakeupVersion(c.getString(5))
                        .setMetadata(metadata == null ? new SkuSet.Metadata() : metadata).setDeleted(c.getInt(7) != 0).build();
                // The LinkedHashMap keeps cursor order, and a repeated guid keeps the later row.
                sets.put(skuSet.guid, skuSet);
            }
            return sets;
        } finally {
            IoUtils.close(c);
        }
    }
}
