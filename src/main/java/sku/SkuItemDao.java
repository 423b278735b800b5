/*
 * Reads stored SKU items back as SkuItem objects, one by item guid or all of a SKU by its guid.
 * Both public queries go through query, which adds the deleted-row filter, orders by _id and
 * closes the cursor in a finally block whether or not reading succeeds.
 */
package sku;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.common.base.Optional;
import com.renvivel.perfectlib.database.YMKDatabase;

import java.util.ArrayList;
import java.util.List;

import app.io.IoUtils;

/** Reads the SkuItem table (SkuDao.insert writes it); rows flagged deleted are left out. */
public final class SkuItemDao {

    /**
     * This order fixes the cursor indexes that query hands to the SkuItem constructor, so moving a
     * name here means moving its index there too.
     */
    private static final String[] COLUMNS = {"itemGuid", "skuGuid", "itemName", "displayColorList", "extraData",
            "itemLongName", "itemDescription", "itemThumbnailPath", "shoppingUrl", "moreInfoUrl", "isHot", "customerInfo"};

    private SkuItemDao() {
    }

    public static Optional<SkuItem> querySkuItem(SQLiteDatabase db, String itemGuid) {
        // Limit "1" with the _id order gives the earliest stored live row for the guid; no row
        // gives absent.
        List<SkuItem> items = query(db, "itemGuid = ?", itemGuid, "1");
        return items.isEmpty() ? Optional.<SkuItem>absent() : Optional.of(items.get(0));
    }

    /** The items of a SKU in the order they were stored. */
    public static List<SkuItem> querySkuItems(SQLiteDatabase db, String skuGuid) {
        return query(db, "skuGuid = ?", skuGuid, null);
    }

    private static List<SkuItem> query(SQLiteDatabase db, String selection, String arg, String limit) {
        List<SkuItem> items = new ArrayList<>();
        Cursor c = null;
        try {
            // The selection must hold one condition with exactly one placeholder, since only arg
            // is bound, and it is joined to the deleted filter with a plain AND.
            c = db.query(YMKDatabase.getTableName(db, "SkuItem"), COLUMNS, selection + " AND isDeleted = 0", new String[]{arg},
                    null, null, "_id", limit);
            while (c.moveToNext()) {
                items.add(new SkuItem(c.getString(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4), c.getString(5),
                        c.getString(6), c.getString(7), c.getString(8), c.getString(9), c.getInt(10) != 0, c.getString(11)));
            }
            return items;
        } finally {
            IoUtils.close(c);
        }
    }
}
