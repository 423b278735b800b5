package storage;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

/** The ProductMaskDetail table written by ProductMaskHelper; mask.ProductMaskDao reads it. */
public final class ProductMaskTable {
    public static final ProductMaskTable DAO = new ProductMaskTable();

    private static final String TABLE = "ProductMaskDetail";

    private ProductMaskTable() {
    }

    public void deleteByProductGuid(SQLiteDatabase db, String productGuid) {
        db.delete(TABLE, "productGuid = ?", new String[]{productGuid});
    }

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
