package mask;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Reads the ProductMaskDetail table (the SKUs of the products that the server's product mask lets
 * through; ProductMaskHelper keeps it up to date).
 */
public final class ProductMaskDao {
    public static final ProductMaskDao INSTANCE = new ProductMaskDao();

    /** True when the SKU belongs to a product of the mask. */
    public boolean isEnabled(SQLiteDatabase db, String skuGuid) {
        try (Cursor cursor = db.query("ProductMaskDetail", new String[]{"skuGuid"}, "skuGuid=?", new String[]{skuGuid}, null, null, null, "1")) {
            return cursor.moveToFirst();
        }
    }
}
