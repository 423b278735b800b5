/*
 * Runs the base migration, then TutorialDatabaseUpgrade.createTables on the same database.
 */
package app.storage;

import android.database.sqlite.SQLiteDatabase;

public final class Migration1To31 extends VersionMigration
{
	public Migration1To31(int oldVersion, int newVersion)
	{
		super(1, 31);
	}

	@Override
	public void migrate(SQLiteDatabase db)
	{
		super.migrate(db);
		TutorialDatabaseUpgrade.createTables(db);	
	}
}
