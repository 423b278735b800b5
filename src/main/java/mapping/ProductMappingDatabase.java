/*
 * Keeps the mapping rows in one SQLite database reached through a lazily built singleton.
 * insertAll adds rows and clearTable empties the table. Each lookup goes through the private
 * query, which reads the five columns in COLUMNS order into VtoSettingResult objects. The
 * single-row lookups then pass that list through first, which gives a Guava Optional of the row at
 * index zero.
 */
package mapping;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.context.AppContext;

/**
 * The table that maps the makeup library's SKUs (sku GUID, sku item GUID) to the retailer's
 * product and shade ids, one row per SKU item, filled from the type info answers.
 */
public final class ProductMappingDatabase extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "product_mapping.db";
    private static final int VERSION = 1;
    private static final String TABLE = "ProductMapping";
    private static final String COL_TYPE = "type";
    private static final String COL_SKU_GUID = "skuGuid";
    private static final String COL_PRODUCT_ID = "productId";
    private static final String COL_SKU_ITEM_GUID = "skuItemGuid";
    private static final String COL_SHADE_ID = "shadeId";
    /**
     * The private query reads cursor columns by index 0 to 4, and the VtoSettingResult constructor
     * takes its values in that same order. Reordering this array without changing both would put
     * values in the wrong fields.
     */
    private static final String[] COLUMNS = {COL_TYPE, COL_SKU_GUID, COL_PRODUCT_ID, COL_SKU_ITEM_GUID, COL_SHADE_ID};

    /**
     * The field is volatile so the double-checked locking in getInstance hands other threads a
     * fully constructed helper. Without it, a thread could see a partly built object.
     */
    private static volatile ProductMappingDatabase instance;

    private ProductMappingDatabase(Context context) {
        super(context, DATABASE_NAME, null, VERSION);
    }

    public static ProductMappingDatabase getInstance() {
        if (instance == null) {
            synchronized (ProductMappingDatabase.class) {
                if (instance == null) {
                    // The first call builds the helper from AppContext.get(), so that context must
                    // be ready before anything asks for the instance.
                    instance = new ProductMappingDatabase(AppContext.get());
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every column is TEXT, with no key or unique constraint. Inserting the same mapping twice
        // therefore stores two rows, and the single-row lookups return only one of them.
        db.execSQL("CREATE TABLE " + TABLE + " (" + COL_TYPE + " TEXT, " + COL_SKU_GUID + " TEXT, "
                + COL_PRODUCT_ID + " TEXT, " + COL_SKU_ITEM_GUID + " TEXT, " + COL_SHADE_ID + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table together with all its rows. The data comes back only
        // when insertAll is called again.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    public void clearTable() {
        // Passing a null where clause deletes every row but keeps the table.
        getWritableDatabase().delete(TABLE, null, null);
    }

    /**
     * Rows are inserted one at a time with no surrounding transaction, and the result of insert is
     * not checked. A row that fails to insert is skipped while the rest are still written.
     */
    public void insertAll(List<VtoSettingResult> results) {
        SQLiteDatabase db = getWritableDatabase();
        for (VtoSettingResult result : results) {
            ContentValues values = new ContentValues();
            values.put(COL_TYPE, result.type);
            values.put(COL_SKU_GUID, result.skuGuid);
            values.put(COL_PRODUCT_ID, result.productId);
            values.put(COL_SKU_ITEM_GUID, result.skuItemGuid);
            values.put(COL_SHADE_ID, result.shadeId);
            db.insert(TABLE, null, values);
        }
    }

    /** The row of a retailer product and shade. */
    public com.google.common.base.Optional<VtoSettingResult> queryProductShade(String productId, String shadeId) {
        return first(query(COL_PRODUCT_ID + "=? AND " + COL_SHADE_ID + "=?", productId, shadeId));
    }

    /** The first row of a retailer product. */
    public com.google.common.base.Optional<VtoSettingResult> queryProductId(String productId) {
        return first(query(COL_PRODUCT_ID + "=?", productId));
    }

    /** The row of a library SKU and SKU item. */
    public com.google.common.base.Optional<VtoSettingResult> queryProductSku(String skuGuid, String skuItemGuid) {
        return first(query(COL_SKU_GUID + "=? AND " + COL_SKU_ITEM_GUID + "=?", skuGuid, skuItemGuid));
    }

    /** The row of a retailer shade. */
    public com.google.common.base.Optional<VtoSettingResult> queryShadeId(String shadeId) {
        return first(query(COL_SHADE_ID + "=?", shadeId));
    }

    public List<VtoSettingResult> queryByType(String type) {
        return query(COL_TYPE + "=?", type);
    }

    public List<VtoSettingResult> queryByShadeIds(List<String> shadeIds) {
        // This early return is needed because an empty list would build "IN ()", which SQLite
        // rejects as a syntax error.
        if (shadeIds.isEmpty()) {
            return Collections.emptyList();
        }
        StringBuilder in = new StringBuilder();
        // One placeholder is added per id. For example, three ids give "?,?,?", so the selection
        // becomes shadeId IN (?,?,?) with the three ids bound in order.
        for (int i = 0; i < shadeIds.size(); i++) {
            in.append(i == 0 ? "?" : ",?");
        }
        return query(COL_SHADE_ID + " IN (" + in + ")", shadeIds.toArray(new String[0]));
    }

    /** For each library SKU that has a row, its first row, in the order of the given guids. */
    public List<VtoSettingResult> query(List<String> skuGuids) {
        List<VtoSettingResult> results = new ArrayList<>();
        for (String skuGuid : skuGuids) {
            // asSet turns an absent Optional into an empty set and a present one into a
            // one-element set. For example, guids [A, B, C] where B has no row give [row of A, row
            // of C].
            results.addAll(first(query(COL_SKU_GUID + "=?", skuGuid)).asSet());
        }
        return results;
    }

    private List<VtoSettingResult> query(String selection, String... args) {
        List<VtoSettingResult> results = new ArrayList<>();
        // try-with-resources closes the cursor even if reading a row throws. The null arguments
        // mean no grouping, filter on groups, or sort order.
        try (Cursor cursor = getReadableDatabase().query(TABLE, COLUMNS, selection, args, null, null, null)) {
            while (cursor.moveToNext()) {
                results.add(new VtoSettingResult(cursor.getString(0), cursor.getString(1), cursor.getString(2),
                        cursor.getString(3), cursor.getString(4)));
            }
        }
        return results;
    }

    private static com.google.common.base.Optional<VtoSettingResult> first(List<VtoSettingResult> rows) {
        // An empty list gives absent. Otherwise this returns row zero; the queries have no ORDER
        // BY, so SQL does not fix which of several matching rows comes first.
        return rows.isEmpty() ? com.google.common.base.Optional.<VtoSettingResult>absent()
                : com.google.common.base.Optional.of(rows.get(0));
    }

    /** One row: a library SKU item and the retailer product and shade it stands for. */
    public static final class VtoSettingResult {
        public final String type;
        public final String skuGuid;
        public final String productId;
        public final String skuItemGuid;
        public final String shadeId;

        public VtoSettingResult(String type, String skuGuid, String productId, String skuItemGuid, String shadeId) {
            this.type = type;
            this.skuGuid = skuGuid;
            this.productId = productId;
            this.skuItemGuid = skuItemGuid;
            this.shadeId = shadeId;
        }

        public String getSkuGuid() {
            return skuGuid;
        }

        public String getProductId() {
            return productId;
        }

        public String getSkuItemGuid() {
            return skuItemGuid;
        }

        public String getShadeId() {
            return shadeId;
        }

        /** The retailer's product id that the SKU is mapped to (empty when it has none). */
        public String getMappedGuid() {
            // This returns the same field as getProductId.
            return productId;
        }
    }
}
