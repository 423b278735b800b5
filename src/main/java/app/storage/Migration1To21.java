/*
 * Runs the base migration, then SkuSetMigration.migrate on the same database.
 */
package app.storage;

import android.database.sqlite.SQLiteDatabase;

public final class Migration1To21 extends VersionMigration
{
	public Migration1To21(int oldVersion, int newVersion)
	{
		super(1, 21);
	}

	@Override
	public void migrate(SQLiteDatabase db)
	{
		super.migrate(db);
		SkuSetMigration.migrate(db);
	}
}
