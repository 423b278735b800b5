/*
 * Keeps one row per product and feature type, with its last-modified time, in ProductMaskList.
 * queryByFeatureType reads them back as ProductEntity, and deleteByGuid and insertAll change them,
 * all through the single DAO on the given database.
 */
package storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/** The ProductMaskList table: the products ProductMaskHelper last synced, per feature type. */
public final class ProductTable {
    public static final ProductTable DAO = new ProductTable();

    private static final String TABLE = "ProductMaskList";

    private ProductTable() {
    }

    public List<ProductEntity> queryByFeatureType(SQLiteDatabase db, String featureType) {
        List<ProductEntity> rows = new ArrayList<>();
        try (Cursor cursor = db.query(TABLE, new String[]{"productGuid", "lastModified", "featureType"}, "featureType = ?",
                new String[]{featureType}, null, null, null)) {
            while (cursor.moveToNext()) {
                // The productGuid column fills the entity's guid; the column order matches the
                // constructor's guid, lastModified, featureType.
                rows.add(new ProductEntity(cursor.getString(0), cursor.getLong(1), cursor.getString(2)));
            }
        }
        return rows;
    }

    /**
     * Removes the product's rows of every feature type, not just one.
     */
    public void deleteByGuid(SQLiteDatabase db, String productGuid) {
        db.delete(TABLE, "productGuid = ?", new String[]{productGuid});
    }

    /**
     * This method removes nothing, so rows already stored for a product stay beside the new ones
     * unless deleteByGuid runs first.
     */
    public void insertAll(SQLiteDatabase db, List<ProductEntity> rows) {
        for (ProductEntity row : rows) {
            ContentValues values = new ContentValues();
            values.put("productGuid", row.guid);
            values.put("lastModified", row.lastModified);
            values.put("featureType", row.featureType);
            db.insert(TABLE, null, values);
        }
    }
}
