/*
 * Creates the HairCareProduct table and then its Guid index, logging the start and end of each
 * phase.
 */
package app.storage;

import android.database.sqlite.SQLiteDatabase;

import app.core.Logger;
import app.database.DatabaseSchema;

import java.util.Collections;
import java.util.List;

public abstract class HairCareTableCreator
{
	public abstract static class HairCareIndexes
	{
		/**
		 * Returns the same list that the field below holds.
		 */
		public static List<String> getIndexes()
		{
			return indexStatements;
		}

		/**
		 * buildIndexSql receives an explicit index name here, while the other creators call
		 * buildIndexSqlForColumns with only the table and its columns.
		 */
		public static final List<String> indexStatements = Collections.singletonList(
				DatabaseSchema.buildIndexSql("index_hair_care_product_guid", "HairCareProduct", "Guid"));

	}

	public static void createTables(SQLiteDatabase db)
	{
		// create tables
		Logger.info("DatabaseUpgrade_1_22", "[createNewTables] start");

		// Uniqueness is on ProductId, not Guid: a new row with an existing ProductId replaces the
		// old one even when its Guid differs, while the index is built on Guid.
		db.execSQL("CREATE TABLE HairCareProduct " +
				"(_id INTEGER PRIMARY KEY AUTOINCREMENT," +
				"Guid TEXT NOT NULL," +
				"Type TEXT," +
				"ProductId TEXT NOT NULL," +
				"Category TEXT," +
				"CustomerId INTEGER," +
				"Vendor TEXT," +
				"ExpiredDate TEXT," +
				"LastModified INTEGER," +
				"ProductLastModified INTEGER," +
				"MakeupVersion TEXT," +
				"Metadata TEXT," +
				"UNIQUE (ProductId) ON CONFLICT REPLACE" +
				");");
		Logger.info("DatabaseUpgrade_1_22", "[createNewTables] end");

		// create indexes 
		Logger.info("DatabaseUpgrade_1_22", "[createNewTableIndexes] start");
		for (String sql : HairCareIndexes.getIndexes())
		{
			db.execSQL(sql);
		}
		Logger.info("DatabaseUpgrade_1_22", "[createNewTableIndexes] end");
	}
}
