/*
 * Creates three tag tables, then one index on each, logging each phase. Every table has an
 * autoincrement _id and replaces an existing row when a new one repeats its unique key. The index
 * column lists live in the nested holder classes and are run only after all three tables exist.
 */
package app.storage;

import android.database.sqlite.SQLiteDatabase;

import app.core.Logger;
import app.database.DatabaseSchema;

import java.util.Collections;
import java.util.List;

public abstract class GenericTagTableCreator
{
	public abstract static class GenericTagGroupIndexes
	{
		public static final List<String> indexStatements = Collections.singletonList(
				DatabaseSchema.buildIndexSqlForColumns("GenericTagGroup", "Type"));
	}

	public abstract static class GenericTagIndexes
	{
		public static final List<String> indexStatements = Collections.singletonList(
				DatabaseSchema.buildIndexSqlForColumns("GenericTag", "Type", "TagGroupId"));
	}

	public abstract static class GenericTagGuidIndexes
	{
		public static final List<String> indexStatements = Collections.singletonList(
				DatabaseSchema.buildIndexSqlForColumns("GenericTagGuid", "Type", "SubType", "TagId", "Is3d"));
	}

	public static void createTables(SQLiteDatabase db)
	{
		// create tables
		Logger.info("DatabaseUpgrade_1_23", "[createNewTables] start");

		// The unique key is (Type, Id), so Id only has to be distinct within a Type; for example,
		// inserting Type A with Id 5 twice leaves one row, while A,5 and B,5 both remain.
		db.execSQL("CREATE TABLE GenericTagGroup " +
				"(_id INTEGER PRIMARY KEY AUTOINCREMENT," +
				"Type TEXT NOT NULL," +
				"Id INTEGER," +
				"Name TEXT," +
				"IsFreeTag INTEGER," +
				"UNIQUE (Type,Id) ON CONFLICT REPLACE" +
				");");

		// Same (Type, Id) replace rule as the group table; TagGroupId is an unconstrained integer.
		db.execSQL("CREATE TABLE GenericTag " +
				"(_id INTEGER PRIMARY KEY AUTOINCREMENT," +
				"Type TEXT NOT NULL," +
				"TagGroupId INTEGER," +
				"Id INTEGER," +
				"Name TEXT," +
				"ImgURL TEXT," +
				"UNIQUE (Type,Id) ON CONFLICT REPLACE" +
				");");

		// Uniqueness covers Type, TagId and Guid but not SubType or Is3d, so a new row that
		// differs from an old one only in those two columns replaces it.
		db.execSQL("CREATE TABLE GenericTagGuid " +
				"(_id INTEGER PRIMARY KEY AUTOINCREMENT," +
				"Type TEXT NOT NULL," +
				"SubType TEXT NOT NULL," +
				"TagId INTEGER," +
				"Is3d INTEGER," +
				"Guid TEXT NOT NULL," +
				"UNIQUE (Type,TagId,Guid) ON CONFLICT REPLACE" +
				");");

		Logger.info("DatabaseUpgrade_1_23", "[createNewTables] end");

		// create indexes 
		Logger.info("DatabaseUpgrade_1_23", "[createNewTableIndexes] start");
		// The three loops each run one statement; the GenericTagGuid index spans Type, SubType,
		// TagId and Is3d, not Guid.
		for (String sql : GenericTagGroupIndexes.indexStatements)
		{
			db.execSQL(sql);
		}
		for (String sql : GenericTagIndexes.indexStatements)
		{
			db.execSQL(sql);
		}
		for (String sql : GenericTagGuidIndexes.indexStatements)
		{
			db.execSQL(sql);
		}
		Logger.info("DatabaseUpgrade_1_23", "[createNewTableIndexes] end");
	}
}
