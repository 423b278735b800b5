/*
 * After the base migration, creates three tables: SkuSet, keyed by SkuSetID, and two link tables
 * that tie a set id to SKU and item GUIDs or to pattern GUIDs.
 */
package app.storage;

import android.database.sqlite.SQLiteDatabase;

public final class Migration1To20 extends VersionMigration
{
	public Migration1To20(int oldVersion, int newVersion)
	{
		super(1, 20);
	}

	@Override
	public void migrate(SQLiteDatabase db)
	{
		// The link tables replace a row whose whole unique tuple repeats; SkuSet declares no
		// conflict clause, so inserting a duplicate SkuSetID fails.
		super.migrate(db);
		
		// Tables
		
		// 1. ID
		db.execSQL("CREATE TABLE SkuSet " +
				"(SkuSetID TEXT NOT NULL PRIMARY KEY," +
				"Type TEXT DEFAULT ''," +
				"Vendor TEXT DEFAULT ''," +
				"CustomerId TEXT DEFAULT ''," +
				"LastModified BIGINT," +
				"MakeupVersion TEXT DEFAULT ''," +
				"Metadata TEXT DEFAULT ''," +
				"IsDeleted INTEGER DEFAULT 0);"
		);
		
		// 2. ID pair
		db.execSQL("CREATE TABLE SkuSetItem " +
				"(SkuSetId TEXT NOT NULL," +
				"SkuGuid TEXT DEFAULT ''," +
				"ItemGuid TEXT DEFAULT ''," +
				"Metadata TEXT DEFAULT ''," +
				" UNIQUE (SkuSetId, SkuGuid, ItemGuid) ON CONFLICT REPLACE);"
		);
		
		// 3. Patterns
		db.execSQL("CREATE TABLE SkuSetSupportedPattern " +
				"(SkuSetId TEXT NOT NULL," +
				"PatternGuid TEXT DEFAULT ''," +
				"Metadata TEXT DEFAULT ''," +
				" UNIQUE (SkuSetId, PatternGuid) ON CONFLICT REPLACE);"
		);
	}
}
