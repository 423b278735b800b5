/*
 * Adds a nullable extraData text column to the SkuItem table.
 */
package app.storage;

import android.database.sqlite.SQLiteDatabase;

public abstract class SkuItemMigration
{
	public static void addExtraData(SQLiteDatabase db)
	{
		db.execSQL("ALTER TABLE SkuItem ADD extraData TEXT");
	}
}
