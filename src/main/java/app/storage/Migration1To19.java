/*
 * Runs the base migration, then DatabaseRefreshMigration, which wraps an id-usage-table task and
 * runs it in a transaction on the same handle.
 */
package app.storage;

import android.database.sqlite.SQLiteDatabase;

public final class Migration1To19 extends VersionMigration
{	
	public Migration1To19(int oldVersion, int newVersion)
	{
		super(1, 19);
	}
	
	@Override
	public void migrate(SQLiteDatabase db)
	{
		super.migrate(db);
		DatabaseRefreshMigration.refresh(db);
	}
}
