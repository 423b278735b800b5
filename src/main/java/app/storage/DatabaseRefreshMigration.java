package app.storage;

import android.database.sqlite.SQLiteDatabase;

import app.database.DbUtility;
import app.sqlite.DatabaseHolder;

public abstract class DatabaseRefreshMigration
{
	public static void refresh(SQLiteDatabase db)
	{
		// The transaction is opened on the readable handle from DatabaseHolder, not on db; the
		// task wraps db.
		SQLiteDatabase readonly = DatabaseHolder.get().getReadableDatabase();
		Runnable refreshTask = CreateIdUsageTableTask.create(db);
		DbUtility.runVoidInTransaction(readonly, refreshTask);
	}
}
