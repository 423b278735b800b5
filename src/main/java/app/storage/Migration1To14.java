/*
 * After the base migration, adds five integer brow columns to MaskInfo, each defaulting to 999 for
 * existing and new rows.
 */
package app.storage;

import android.database.sqlite.SQLiteDatabase;

public final class Migration1To14 extends VersionMigration
{	
	/**
	 * The arguments are not used; the base class always receives 1 and 14.
	 */
	public Migration1To14(int oldVersion, int newVersion)
	{
		super(1, 14);
	}
	
	@Override
	public void migrate(SQLiteDatabase db)
	{
		super.migrate(db);
		db.execSQL("ALTER TABLE MaskInfo ADD BrowPositionX INTEGER DEFAULT 999");
		db.execSQL("ALTER TABLE MaskInfo ADD BrowPositionY INTEGER DEFAULT 999");
		db.execSQL("ALTER TABLE MaskInfo ADD BrowThickness INTEGER DEFAULT 999");
		db.execSQL("ALTER TABLE MaskInfo ADD BrowCurvature INTEGER DEFAULT 999");
		db.execSQL("ALTER TABLE MaskInfo ADD BrowDefinition INTEGER DEFAULT 999");
	}
}
