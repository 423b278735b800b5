package app.storage;

import android.database.sqlite.SQLiteDatabase;

import app.database.DbUtility;

public abstract class DatabaseRefreshMigration
{
	public static void refresh(SQLiteDatabase db)
	{
		// The transaction is opened on the readable handle of the union helper, not on db; the
		// task wraps db.
		SQLiteDatabase readonly = DatabaseHelper.UnionDatabaseHelper.instance.getReadableDatabase();
		Runnable refreshTask = CreateIdUsageTableTask.create(db);
		DbUtility.runVoidInTransaction(readonly, refreshTask);
	}
}
