package sku;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.common.base.Optional;
import com.google.gson.Gson;

/**
 * The Sku table: one row per downloaded SKU (its guid, names, type and the room and extra info as
 * JSON). A SKU downloaded again replaces its row.
 */
public final class SkuDao {
    static final String TABLE = "Sku";
    private static final String[] COLUMNS = {"skuGuid", "featureType", "featureSubtype", "name", "longName", "vendor",
            "lastModified", "info", "extraInfo"};

    private SkuDao() {
    }

    public static void insert(SQLiteDatabase db, Sku sku) {
        final Gson gson = new Gson();
        final ContentValues values = new ContentValues();
        values.put("skuId", sku.skuId);
        values.put("skuGuid", sku.skuGUID);
        values.put("name", sku.skuName);
        values.put("longName", sku.skuLongName);
        values.put("isDefault", sku.isDefault ? 1 : 0);
        values.put("vendor", sku.vendor);
        values.put("startDate", sku.startDate);
        values.put("endDate", sku.endDate);
        values.put("featureType", sku.type);
        values.put("featureSubtype", sku.subType);
        values.put("lastModified", sku.lastModified);
        values.put("info", gson.toJson(sku.info));
        values.put("customerId", sku.customerId);
        values.put("extraInfo", gson.toJson(sku.extraInfo));
        values.put("hidden", sku.hidden);
        db.insert(TABLE, null, values);
    }

    /** The SKU row of a guid that is not deleted, absent when there is none. */
    public static Optional<AppContext> querySku(SQLiteDatabase db, String skuGuid) {
        try (Cursor cursor = db.query(TABLE, COLUMNS, "skuGuid=? AND isDeleted=0", new String[]{skuGuid}, null, null, null, "1")) {
            if (!cursor.moveToFirst()) {
                return Optional.absent();
            }
            return Optional.of(new AppContext(cursor.getString(0), cursor.getString(1), cursor.getString(2),
                    cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getLong(6),
                    cursor.getString(7), cursor.getString(8)));
        }
    }
}
