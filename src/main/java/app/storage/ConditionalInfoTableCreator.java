/*
 * Creates the ConditionalInfo table, holding one Info text per GUID, and then a GUID index,
 * logging the start and end of each phase.
 */
package app.storage;

import android.database.sqlite.SQLiteDatabase;

import app.core.Logger;
import app.database.DatabaseSchema;

import java.util.Collections;
import java.util.List;

public abstract class ConditionalInfoTableCreator
{
	public abstract static class ConditionalInfoIndexes
	{
		public static final List<String> indexStatements = Collections.singletonList(
				DatabaseSchema.buildIndexSqlForColumns("ConditionalInfo", "GUID"));
	}

	public static void createTables(SQLiteDatabase db)
	{
		// create tables
		Logger.info("DatabaseUpgrade_1_27", "[createNewTables] start");
		// A second row with an existing GUID replaces the first under ON CONFLICT REPLACE; without
		// IF NOT EXISTS, a second call on the same database throws.
		db.execSQL("CREATE TABLE ConditionalInfo " +
				"(_id INTEGER PRIMARY KEY AUTOINCREMENT," +
				"GUID TEXT NOT NULL," +
				"Info TEXT," +
				"UNIQUE (GUID) ON CONFLICT REPLACE" +
				");");
		Logger.info("DatabaseUpgrade_1_27", "[createNewTables] end");

		// create indexes
		Logger.info("DatabaseUpgrade_1_27", "[createNewTableIndexes] start");
		for (String sql : ConditionalInfoIndexes.indexStatements)
		{
			db.execSQL(sql);
		}
		Logger.info("DatabaseUpgrade_1_27", "[createNewTableIndexes] end");
	}
}
