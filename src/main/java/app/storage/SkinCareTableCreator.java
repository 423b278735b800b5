/*
 * Creates the SkinCareProduct table and its relation table, then one index on each, logging the
 * start and end of each phase.
 */
package app.storage;

import android.database.sqlite.SQLiteDatabase;

import app.core.Logger;
import app.database.DatabaseSchema;

import java.util.Collections;
import java.util.List;

public abstract class SkinCareTableCreator
{
	public abstract static class SkinCareProductIndexes
	{
		public static final List<String> indexStatements = Collections.singletonList(
				DatabaseSchema.buildIndexSqlForColumns("SkinCareProduct", "ProductId"));
	}

	public abstract static class SkinCareProductRelationIndexes
	{
		public static final List<String> indexStatements = Collections.singletonList(
				DatabaseSchema.buildIndexSqlForColumns("SkinCareProductRelation", "ProductId", "ReferencedId"));
	}

	public static void createTables(SQLiteDatabase db)
	{
		// create tables
		Logger.info("DatabaseUpgrade_1_25", "[createNewTables] start");

		// One row per ProductId: inserting an existing ProductId deletes the old row and stores
		// the new one; without IF NOT EXISTS, a second call throws.
		db.execSQL("CREATE TABLE SkinCareProduct " +
				"(_id INTEGER PRIMARY KEY AUTOINCREMENT," +
				"ProductId TEXT NOT NULL," +
				"Payload TEXT," +
				"LastModified INTEGER," +
				"UNIQUE (ProductId) ON CONFLICT REPLACE" +
				");");

		// Uniqueness is the (ProductId, ReferencedId) pair, so a product keeps many references,
		// and only an exact repeat of a pair replaces the earlier row.
		db.execSQL("CREATE TABLE SkinCareProductRelation " +
				"(_id INTEGER PRIMARY KEY AUTOINCREMENT," +
				"ProductId TEXT NOT NULL," +
				"ReferencedId TEXT NOT NULL," +
				"UNIQUE (ProductId,ReferencedId) ON CONFLICT REPLACE" +
				");");

		Logger.info("DatabaseUpgrade_1_25", "[createNewTables] end");

		// create indexes 
		Logger.info("DatabaseUpgrade_1_25", "[createNewTableIndexes] start");

		// The indexes are built after both tables exist; each list holds one statement, and the
		// relation index covers ProductId and then ReferencedId.
		for (String sql : SkinCareProductIndexes.indexStatements)
		{
			db.execSQL(sql);
		}

		for (String sql : SkinCareProductRelationIndexes.indexStatements)
		{
			db.execSQL(sql);
		}

		Logger.info("DatabaseUpgrade_1_25", "[createNewTableIndexes] end");
	}
}
