/*
 * Adds a LookType text column to LookInfo, then sets it to MAKEUP on every existing row.
 */
package app.storage;

import android.database.sqlite.SQLiteDatabase;

public abstract class LookTypeMigration
{
	public static void addLookType(SQLiteDatabase db)
	{
		db.execSQL("ALTER TABLE LookInfo ADD LookType TEXT");
		db.execSQL("UPDATE LookInfo SET LookType = 'MAKEUP'");
	}
}
