/*
 * Writes and reads SkuSetItem rows as SkuItems, looking up the table name through YMKDatabase for
 * the given database on every call. A query returns every row of one set, and the set id comes
 * from the argument rather than the row.
 */
package app.skuset;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renvivel.perfectlib.database.YMKDatabase;

import java.util.ArrayList;
import java.util.List;

import app.io.IoUtils;

/** The SkuSetItem table: the SKUs of each SKU set. */
public final class SkuItemTable {

    private SkuItemTable() {
    }

    public static void insert(SQLiteDatabase db, SkuItem item) {
        ContentValues values = new ContentValues();
        values.put("SkuSetId", item.skuSetId);
        values.put("SkuGuid", item.skuGuid);
        values.put("ItemGuid", item.itemGuid);
        // The Metadata column holds the item's extraData.
        values.put("Metadata", item.extraData);
        db.insert(YMKDatabase.getTableName(db, "SkuSetItem"), null, values);
    }

    public static List<SkuItem> queryBySkuSetId(SQLiteDatabase db, String skuSetId) {
        List<SkuItem> items = new ArrayList<>();
        Cursor c = null;
        try {
            // The set id is bound as an argument rather than written into the SQL text.
            c = db.query(YMKDatabase.getTableName(db, "SkuSetItem"), new String[]{"SkuGuid", "ItemGuid", "Metadata"},
                    "SkuSetId = ?", new String[]{skuSetId}, null, null, null);
            while (c.moveToNext()) {
                items.add(new SkuItem.Builder(skuSetId).setSkuGuid(c.getString(0)).setItemGuid(c.getString(1)).setExtraData(c.getString(2)).build());
            }
            // An unknown set id gives an empty list, not null.
            return items;
        } finally {
            // Runs in finally, so the cursor is handed to IoUtils.close even when a read throws.
            IoUtils.close(c);
        }
    }
}
