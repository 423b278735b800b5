/*
 * After the base migration, adds the extraData text column to SkuItem through SkuItemMigration.
 */
package app.storage;

import android.database.sqlite.SQLiteDatabase;

public final class Migration1To28 extends VersionMigration
{
	public Migration1To28(int oldVersion, int newVersion)
	{
		super(1, 28);
	}

	@Override
	public void migrate(SQLiteDatabase db)
	{
		super.migrate(db);
		SkuItemMigration.addExtraData(db);
	}
}
