/*
 * After the base migration, adds a text column named extra to PatternPaletteInfo, which existing
 * rows receive with the column default.
 */
package app.storage;

import android.database.sqlite.SQLiteDatabase;

public final class Migration1To16 extends VersionMigration
{	
	public Migration1To16(int oldVersion, int newVersion)
	{
		super(1, 16);
	}
	
	@Override
	public void migrate(SQLiteDatabase db)
	{
		super.migrate(db);
		db.execSQL("ALTER TABLE PatternPaletteInfo ADD extra TEXT DEFAULT ''");
	}
}
