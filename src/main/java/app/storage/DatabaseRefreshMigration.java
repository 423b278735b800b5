package app.storage;

import android.database.sqlite.SQLiteDatabase;

import app.database.DbUtility;

public abstract class DatabaseRefreshMigration
{
	public static void refresh(SQLiteDatabase db)
	{
		// The transaction is opened on db, the same handle the
		// task wraps.
		Runnable refreshTask = CreateIdUsageTableTask.create(db);
		DbUtility.runVoidInTransaction(db, refreshTask);
	}
}
