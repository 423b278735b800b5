package app.storage;

import android.database.sqlite.SQLiteDatabase;

/**
 * 1. Create table "PatternPaletteInfoTemp" with primary key autoincrement "_id"
 * 2. Copy data from "PatternPaletteInfo" table to "PatternPaletteInfoTemp"
 * 3. Drop table "PatternPaletteInfo"
 * 4. Rename table "PatternPaletteInfoTemp" to "PatternPaletteInfo"
 */
public final class Migration1To17 extends VersionMigration
{
	public Migration1To17(int oldVersion, int newVersion)
	{
		super(1, 17);
	}
	
	@Override
	public void migrate(SQLiteDatabase db)
	{
		super.migrate(db);
		// Failures in the rebuild are logged and rethrown, so this migration fails with them.
		PatternPaletteMigration.upgradePatternPaletteTable(db);
	}
}
