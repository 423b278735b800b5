/*
 * Runnable that captures a DownloadResult, its DownloadMakeupHandle and a SQLiteDatabase, and
 * hands all three to DownloadMakeupHandle.saveLookData when run. The database is fixed at
 * construction, and run adds nothing beyond that one call, so any transaction or thread choice
 * comes from whoever runs the task.
 */
package app.idsystem;

import android.database.sqlite.SQLiteDatabase;

import app.idsystem.MakeupDownloadFactory.DownloadMakeupHandle;

public final class DatabaseWriteTask implements Runnable {
    public final DownloadMakeupHandle.DownloadResult downloadResult;
    public final DownloadMakeupHandle downloadMakeupHandle;
    public final SQLiteDatabase database;

    public DatabaseWriteTask(DownloadMakeupHandle.DownloadResult downloadResult, DownloadMakeupHandle downloadMakeupHandle, SQLiteDatabase database) {
        this.downloadResult = downloadResult;
        this.downloadMakeupHandle = downloadMakeupHandle;
        this.database = database;
    }

    public static Runnable create(DownloadMakeupHandle.DownloadResult downloadResult, DownloadMakeupHandle downloadMakeupHandle, SQLiteDatabase database) {
        return new DatabaseWriteTask(downloadResult, downloadMakeupHandle, database);
    }

    @Override
    public final void run() {
        DownloadMakeupHandle.saveLookData(this.downloadResult, this.downloadMakeupHandle, this.database);
    }
}
