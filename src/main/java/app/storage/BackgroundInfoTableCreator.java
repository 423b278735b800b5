/*
 * Creates the BackgroundInfo table and then its GUID index on the given database, logging the
 * start and end of each phase.
 */
package app.storage;

import android.database.sqlite.SQLiteDatabase;

import app.core.Logger;
import app.database.DatabaseSchema;

import java.util.Collections;
import java.util.List;

public abstract class BackgroundInfoTableCreator
{
	public abstract static class BackgroundInfoIndexes
	{
		public static final List<String> indexStatements = Collections.singletonList(
				DatabaseSchema.buildIndexSqlForColumns("BackgroundInfo", "GUID"));
	}

	public static void createTables(SQLiteDatabase db)
	{
		// create tables
		Logger.info("DatabaseUpgrade_1_30", "[createNewTables] start");
		// UNIQUE (GUID) ON CONFLICT REPLACE means inserting a GUID that already exists deletes the
		// old row and inserts the new one, which gets a fresh _id; there is no IF NOT EXISTS, so
		// this fails if the table is already present.
		db.execSQL("CREATE TABLE BackgroundInfo " +
				"(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "GUID TEXT NOT NULL,"
				+ "payload TEXT,"
				+ "usageType TEXT,"
				+ "expiredDate TEXT,"
				+ "rootFolder TEXT NOT NULL,"
				+ "version INT,"
				+ "data TEXT,"
				+ "isDeleted INTEGER,"
				+ "UNIQUE (GUID) ON CONFLICT REPLACE);");
		Logger.info("DatabaseUpgrade_1_30", "[createNewTables] end");

		// create indexes
		Logger.info("DatabaseUpgrade_1_30", "[createNewTableIndexes] start");
		// Indexes come after the table because they reference its columns; the list holds a single
		// GUID index statement.
		for (String sql : BackgroundInfoIndexes.indexStatements)
		{
			db.execSQL(sql);
		}
		Logger.info("DatabaseUpgrade_1_30", "[createNewTableIndexes] end");
	}
}
