/*
 * After the base migration, adds LookType to LookInfo and sets it to MAKEUP on existing rows.
 */
package app.storage;

import android.database.sqlite.SQLiteDatabase;

public final class Migration1To29 extends VersionMigration
{
	public Migration1To29(int oldVersion, int newVersion)
	{
		super(1, 29);
	}

	@Override
	public void migrate(SQLiteDatabase db)
	{
		super.migrate(db);
		LookTypeMigration.addLookType(db);
	}
}
