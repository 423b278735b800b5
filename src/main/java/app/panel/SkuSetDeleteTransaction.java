/*
 * Removes one SKU set from three tables, all matched on the set id: its items, its supported
 * patterns, then the set row itself. Each table name is resolved for the given database.
 */
package app.panel;

import android.database.sqlite.SQLiteDatabase;

import com.renvivel.perfectlib.database.YMKDatabase;

import java.util.concurrent.Callable;

/** Deletes a SKU set with its SKUs and supported patterns; returns the number of set rows deleted. */
public final class SkuSetDeleteTransaction implements Callable<Integer> {
    public final SQLiteDatabase database;
    public final String skuSetId;

    public SkuSetDeleteTransaction(SQLiteDatabase database, String skuSetId) {
        this.database = database;
        this.skuSetId = skuSetId;
    }

    public static SkuSetDeleteTransaction create(SQLiteDatabase database, String skuSetId) {
        return new SkuSetDeleteTransaction(database, skuSetId);
    }

    @Override
    public Integer call() {
        String[] args = {skuSetId};
        // Child rows go first and their deleted counts are dropped, so the result reports only
        // SkuSet rows, and is 0 when none matched.
        database.delete(YMKDatabase.getTableName(database, "SkuSetItem"), "SkuSetId = ?", args);
        database.delete(YMKDatabase.getTableName(database, "SkuSetSupportedPattern"), "SkuSetId = ?", args);
        return database.delete(YMKDatabase.getTableName(database, "SkuSet"), "SkuSetID = ?", args);
    }
}
