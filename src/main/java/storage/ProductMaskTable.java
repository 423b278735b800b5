/*
 * Stores and reads the SKU guids of each product's mask in ProductMaskDetail. The single DAO
 * instance runs every statement on the database passed in, under the plain table name.
 */
package storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The ProductMaskDetail table written by ProductMaskHelper; mask.ProductMaskDao reads it. */
public final class ProductMaskTable {
    public static final ProductMaskTable DAO = new ProductMaskTable();

    private static final String TABLE = "ProductMaskDetail";

    private ProductMaskTable() {
    }

    public Set<String> querySkuGuids(SQLiteDatabase db, String productGuid) {
        // A set, so a SKU stored twice for the product comes back once and the guids have no
        // order; an unknown product gives an empty set.
        Set<String> skuGuids = new HashSet<>();
        try (Cursor cursor = db.query(TABLE, new String[]{"skuGuid"}, "productGuid = ?", new String[]{productGuid}, null, null, null)) {
            while (cursor.moveToNext()) {
                skuGuids.add(cursor.getString(0));
            }
        }
        return skuGuids;
    }

    public void deleteByProductGuid(SQLiteDatabase db, String productGuid) {
        db.delete(TABLE, "productGuid = ?", new String[]{productGuid});
    }

    /**
     * Only adds rows, one insert per entity; running deleteByProductGuid first for the same
     * product keeps the old mask rows from staying beside the new ones.
     */
    public void insertAll(SQLiteDatabase db, List<ProductMaskEntity> rows) {
        for (ProductMaskEntity row : rows) {
            ContentValues values = new ContentValues();
            values.put("productGuid", row.productGuid);
            values.put("skuGuid", row.skuGuid);
            values.put("lastModified", row.lastModified);
            values.put("featureType", row.featureType);
            db.insert(TABLE, null, values);
        }
    }
}
