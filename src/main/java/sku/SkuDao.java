/*
 * Writes and reads one SKU row per skuGuid plus its item rows, both keyed by that guid. Each call
 * resolves the real table names through YMKDatabase.getTableName for the given database. insert
 * writes the SKU row and then rebuilds its items, and opens no transaction of its own. The queries
 * return at most one record with null text columns turned into empty strings, and deleteById
 * removes the rows from both tables.
 */
package sku;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.common.base.Optional;
import com.renvivel.perfectlib.database.YMKDatabase;

import app.codec.Codec;
import app.io.IoUtils;

/** The Sku and SkuItem tables: the downloaded SKUs (products) and their items (shades). */
public final class SkuDao {

    private SkuDao() {
    }

    /** Stores the SKU and its items, replacing a stored copy of the same guid. */
    public static void insert(SQLiteDatabase db, Sku sku) {
        ContentValues values = new ContentValues();
        values.put("skuId", sku.skuId);
        values.put("skuGuid", sku.skuGUID);
        values.put("name", sku.skuName);
        values.put("longName", sku.skuLongName);
        // Booleans are stored as 1 or 0.
        values.put("isDefault", sku.isDefault ? 1 : 0);
        values.put("vendor", sku.vendor);
        values.put("startDate", sku.startDate);
        values.put("endDate", sku.endDate);
        values.put("featureType", sku.type);
        values.put("featureSubtype", sku.subType);
        values.put("lastModified", sku.lastModified);
        // The info and extraInfo objects are kept as JSON text produced by Codec.GSON.
        values.put("info", Codec.GSON.toJson(sku.info));
        values.put("customerId", sku.customerId);
        values.put("extraInfo", Codec.GSON.toJson(sku.extraInfo));
        values.put("hidden", sku.hidden);
        db.insert(YMKDatabase.getTableName(db, "Sku"), null, values);
        String itemTable = YMKDatabase.getTableName(db, "SkuItem");
        // The old items of this guid are deleted first, so a stored SKU with 3 items re-inserted
        // with 2 ends up with exactly those 2 rows.
        db.delete(itemTable, "skuGuid = ?", new String[]{sku.skuGUID});
        // This runs after the delete, so an SKU with null items is left with no item rows at all.
        if (sku.items == null) {
            return;
        }
        for (Sku.SkuItem item : sku.items) {
            // Each item must carry info and itemContent, since their fields are read without null
            // checks.
            Sku.SkuItem.ItemInfo.ItemContent content = item.info.itemContent;
            ContentValues row = new ContentValues();
            row.put("itemGuid", item.itemGUID);
            row.put("skuGuid", sku.skuGUID);
            row.put("isHot", item.hot ? 1 : 0);
            row.put("freeSampleUrl", item.freeSampleURL);
            row.put("shoppingUrl", item.shoppingURL);
            row.put("moreInfoUrl", item.moreInfoURL);
            row.put("itemDescription", item.itemDescription);
            // customerInfo is stored as its toString text, or as SQL NULL when absent.
            row.put("customerInfo", item.customerInfo == null ? null : item.customerInfo.toString());
            row.put("itemThumbnailPath", content.getItemThumbnail());
            row.put("itemThumbnailIndexedPath", content.getItemThumbnailIndexed());
            row.put("itemPaletteThumbnail", content.getPaletteThumbnail());
            // The display colours and the shade id are stored as "" rather than NULL.
            row.put("displayColorList", nonNull(content.getDisplayColor()));
            row.put("colorNumber", nonNull(item.shadeId));
            row.put("itemName", content.getItemName());
            row.put("itemLongName", content.getItemLongName());
            // The whole item info is also kept as JSON, next to the columns pulled out of it
            // above.
            row.put("extraData", Codec.GSON.toJson(item.info));
            db.insert(itemTable, null, row);
        }
    }

    /** The stored SKU of the guid, if it was downloaded and not deleted. */
    public static Optional<SkuRecord> querySku(SQLiteDatabase db, String skuGuid) {
        Cursor c = null;
        try {
            // The limit "1" returns at most one row, and isDeleted = 0 hides rows marked deleted.
            c = db.query(YMKDatabase.getTableName(db, "Sku"),
                    new String[]{"skuGuid", "featureType", "featureSubtype", "name", "longName", "vendor", "lastModified", "info", "extraInfo"},
                    "skuGuid = ? AND isDeleted = 0", new String[]{skuGuid}, null, null, null, "1");
            // No matching row gives an absent Optional.
            if (!c.moveToNext()) {
                return Optional.absent();
            }
            // The column indexes follow the projection's order; the guid and lastModified are
            // taken as read, and the other text columns become "" when NULL.
            return Optional.of(new SkuRecord(c.getString(0), nonNull(c.getString(1)), nonNull(c.getString(2)), nonNull(c.getString(3)),
                    nonNull(c.getString(4)), nonNull(c.getString(5)), c.getLong(6), nonNull(c.getString(7)), nonNull(c.getString(8))));
        } finally {
            // Runs on every path, including the early absent return, so the cursor is closed each
            // time.
            IoUtils.close(c);
        }
    }

    /** The stored SKU of the guid; with includeDeleted also one marked deleted. */
    public static Optional<SkuRecord> querySku(SQLiteDatabase db, String skuGuid, boolean includeDeleted) {
        // With false this is the same query as the two-argument form.
        if (!includeDeleted) {
            return querySku(db, skuGuid);
        }
        Cursor c = null;
        try {
            // Without the isDeleted filter, a row marked deleted is returned as well.
            c = db.query(YMKDatabase.getTableName(db, "Sku"),
                    new String[]{"skuGuid", "featureType", "featureSubtype", "name", "longName", "vendor", "lastModified", "info", "extraInfo"},
                    "skuGuid = ?", new String[]{skuGuid}, null, null, null, "1");
            if (!c.moveToNext()) {
                return Optional.absent();
            }
            return Optional.of(new SkuRecord(c.getString(0), nonNull(c.getString(1)), nonNull(c.getString(2)), nonNull(c.getString(3)),
                    nonNull(c.getString(4)), nonNull(c.getString(5)), c.getLong(6), nonNull(c.getString(7)), nonNull(c.getString(8))));
        } finally {
            IoUtils.close(c);
        }
    }

    /** Removes the SKU and its items. */
    public static void deleteById(SQLiteDatabase db, String skuGuid) {
        // This removes the rows outright, rather than setting the isDeleted flag that querySku
        // filters on.
        db.delete(YMKDatabase.getTableName(db, "Sku"), "skuGuid = ?", new String[]{skuGuid});
        db.delete(YMKDatabase.getTableName(db, "SkuItem"), "skuGuid = ?", new String[]{skuGuid});
    }

    /**
     * Maps null to "" so the records built from a cursor carry no nulls in those text fields.
     */
    private static String nonNull(String value) {
        return value == null ? "" : value;
    }
}
