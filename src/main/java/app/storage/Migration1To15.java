/*
 * After the base migration, creates the cache table keyed by Guid, with required Type and
 * JsonString columns and State defaulting to 0.
 */
package app.storage;

import android.database.sqlite.SQLiteDatabase;

/**
 * The class <code>Migration1To15</code> creates a new table.
 */
public final class Migration1To15 extends VersionMigration
{

	public Migration1To15(int oldVersion, int newVersion)
	{
		super(1, 15);
	}

	@Override
	public void migrate(SQLiteDatabase db)
	{
		super.migrate(db);

		db.execSQL("CREATE TABLE CacheStrategyForCacheFirstThenUpdate (Guid TEXT PRIMARY KEY NOT NULL,Type TEXT NOT NULL,JsonString TEXT NOT NULL,State INTEGER DEFAULT 0);");
	}
}
