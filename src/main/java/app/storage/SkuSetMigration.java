/*
 * Creates the three SKU-set tables (SKU_SET, SKU_SET_ITEM, SKU_SET_SUPPORTED_PATTERN) from their
 * DatabaseSchema definitions. Each table's create statement runs before that table's index
 * statements, because an index needs its table to exist.
 */
package app.storage;

import android.database.sqlite.SQLiteDatabase;

import app.database.DatabaseSchema;

/**
 * The step to 1.21: the SKU-set tables and their indexes.
 */
public final class SkuSetMigration
{
	private SkuSetMigration()
	{
	}

	public static void migrate(SQLiteDatabase db)
	{
		for (DatabaseSchema.TableDefinition table : new DatabaseSchema.TableDefinition[] {
				DatabaseSchema.TableDefinition.SKU_SET,
				DatabaseSchema.TableDefinition.SKU_SET_ITEM,
				DatabaseSchema.TableDefinition.SKU_SET_SUPPORTED_PATTERN })
		{
			db.execSQL(table.createTableCommand);
			for (String index : table.createIndexCommand)
			{
				db.execSQL(index);
			}
		}
	}
}
