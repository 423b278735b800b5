/*
 * After the base migration, creates the BackgroundInfo table and its GUID index through
 * BackgroundInfoTableCreator.
 */
package app.storage;

import android.database.sqlite.SQLiteDatabase;

public final class Migration1To30 extends VersionMigration
{
	public Migration1To30(int oldVersion, int newVersion)
	{
		super(1, 30);
	}

	@Override
	public void migrate(SQLiteDatabase db)
	{
		super.migrate(db);
		BackgroundInfoTableCreator.createTables(db);
	}
}
