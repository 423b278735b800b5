/*
 * Creates the SkinCare3Product table and its relation table, then one index on each, logging the
 * start and end of each phase.
 */
package app.storage;

import android.database.sqlite.SQLiteDatabase;

import app.core.Logger;
import app.database.DatabaseSchema;

import java.util.Collections;
import java.util.List;

public abstract class SkinCare3TableCreator
{
	public abstract static class SkinCare3ProductIndexes
	{
		public static final List<String> indexStatements = Collections.singletonList(
				DatabaseSchema.buildIndexSqlForColumns("SkinCare3Product", "ProductId"));
	}

	public abstract static class SkinCare3ProductRelationIndexes
	{
		public static final List<String> indexStatements = Collections.singletonList(
				DatabaseSchema.buildIndexSqlForColumns("SkinCare3ProductRelation", "ProductId", "ReferencedId"));
	}

	public static void createTables(SQLiteDatabase db)
	{
		// create tables
		Logger.info("DatabaseUpgrade_1_26", "[createNewTables] start");

		// One row per ProductId: a later insert with the same ProductId replaces the earlier row
		// and its Payload, and it gets a new _id.
		db.execSQL("CREATE TABLE SkinCare3Product " +
				"(_id INTEGER PRIMARY KEY AUTOINCREMENT," +
				"ProductId TEXT NOT NULL," +
				"Payload TEXT," +
				"LastModified INTEGER," +
				"UNIQUE (ProductId) ON CONFLICT REPLACE" +
				");");

		// Each (ProductId, ReferencedId) pair is stored once, so a product can reference many ids;
		// for example, P with R1 and P with R2 are both kept, while a repeated P with R1 replaces
		// the earlier row.
		db.execSQL("CREATE TABLE SkinCare3ProductRelation " +
				"(_id INTEGER PRIMARY KEY AUTOINCREMENT," +
				"ProductId TEXT NOT NULL," +
				"ReferencedId TEXT NOT NULL," +
				"UNIQUE (ProductId,ReferencedId) ON CONFLICT REPLACE" +
				");");

		Logger.info("DatabaseUpgrade_1_26", "[createNewTables] end");

		// create indexes
		Logger.info("DatabaseUpgrade_1_26", "[createNewTableIndexes] start");

		// Both index loops run only after both tables exist; the relation index spans ProductId
		// and ReferencedId in that order.
		for (String sql : SkinCare3ProductIndexes.indexStatements)
		{
			db.execSQL(sql);
		}

		for (String sql : SkinCare3ProductRelationIndexes.indexStatements)
		{
			db.execSQL(sql);
		}

		Logger.info("DatabaseUpgrade_1_26", "[createNewTableIndexes] end");
	}
}
