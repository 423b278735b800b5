/*
 * Creates the IdUsage table and its key index when they are absent, then fills the table from the
 * product catalog. Every LOOK entry becomes a usage record typed MAKEUP_LOOK, and then every SKU
 * entry becomes one typed SKU. Each record carries the entry's key, folder path, timestamp and
 * folder size. The database is captured at construction and used only when run is called, and
 * create wraps that construction as a Runnable.
 */
package app.storage;

import android.database.sqlite.SQLiteDatabase;
import catalog.ProductCatalog;
import usage.UsageRecorder;

public final class CreateIdUsageTableTask implements Runnable {
    public final SQLiteDatabase database;

    public CreateIdUsageTableTask(final SQLiteDatabase database) {
        this.database = database;
    }

    public static Runnable create(final SQLiteDatabase database) {
        return new CreateIdUsageTableTask(database);
    }

    @Override
    public final void run() {
        // IF NOT EXISTS lets the task run against a database that already has the table; columns
        // default to an empty string or zero.
        database.execSQL("CREATE TABLE IF NOT EXISTS IdUsage(KeyId TEXT PRIMARY KEY NOT NULL DEFAULT '',ValueTimestamp INTEGER DEFAULT 0,ValueType TEXT NOT NULL DEFAULT '',ValueFolderPath TEXT NOT NULL DEFAULT '',ValueFolderSizeInByte INTEGER DEFAULT 0);");
        database.execSQL("CREATE INDEX IF NOT EXISTS 'index_id_usage' ON IdUsage(KeyId)");

        for (final ProductCatalog.CatalogEntry entry : ProductCatalog.getInstance().findByType(ProductCatalog.CatalogType.LOOK)) {
            final UsageRecorder.UsageRecord usageRecord = new UsageRecorder.UsageRecord(entry.getKeyId(), entry.getFolderPath(), UsageRecorder.UsageType.MAKEUP_LOOK, entry.getTimestamp(), entry.getFolderSize());
            UsageRecorder.record(database, usageRecord);
        }
        for (final ProductCatalog.CatalogEntry entry : ProductCatalog.getInstance().findByType(ProductCatalog.CatalogType.SKU)) {
            final UsageRecorder.UsageRecord usageRecord = new UsageRecorder.UsageRecord(entry.getKeyId(), entry.getFolderPath(), UsageRecorder.UsageType.SKU, entry.getTimestamp(), entry.getFolderSize());
            UsageRecorder.record(database, usageRecord);
        }
    }
}
