/*
 * Adds a Positions column to PatternInfo, then rebuilds PatternPaletteInfo with a
 * PaletteColorIndex column and a four-column replace-on-conflict key. Rows are read through the
 * column names held in the nested holder classes, copied one at a time into a temporary table, and
 * that table then takes the original's place. Any failure is logged and rethrown through
 * Exceptions.propagate, and the cursor is closed on every path.
 */
package app.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.core.Exceptions;
import app.core.Logger;
import app.database.DbUtility;
import app.io.IoUtils;

/**
 * 1. Create table "PatternPaletteInfoTemp" with primary key autoincrement "_id"
 * 2. Copy data from "PatternPaletteInfo" table to "PatternPaletteInfoTemp"
 * 3. Drop table "PatternPaletteInfo"
 * 4. Rename table "PatternPaletteInfoTemp" to "PatternPaletteInfo"
 */
public abstract class PatternPaletteMigration
{
	public static void upgradePatternPaletteTable(SQLiteDatabase db)
	{	
		// This runs outside the try, so if it fails there is no log entry from the catch below,
		// and the temporary table has not yet been created.
		db.execSQL("ALTER TABLE PatternInfo ADD Positions INTEGER DEFAULT -1");

		Cursor cursor = null;
		try
		{
			final String TABLE_PATTERN_PALETTE_TEMP = "PatternPaletteInfoTemp";
			
			// create the temporary pattern palette table
			StringBuilder createNewTableBuilder = new StringBuilder("CREATE TABLE ")
					.append(TABLE_PATTERN_PALETTE_TEMP)
					.append(" (_id INTEGER PRIMARY KEY AUTOINCREMENT,PatternGUID TEXT,PaletteGUID TEXT,PaletteColorIndex TEXT,Source TEXT,Type TEXT,ColorCount Integer,ColorIntensities TEXT,Radius TEXT,HiddenIntensity TEXT,extra TEXT, UNIQUE (PatternGUID, PaletteGUID, PaletteColorIndex, Source) ON CONFLICT REPLACE")
					.append(");");

			// Without IF NOT EXISTS, a temporary table left behind by an earlier failed run makes
			// this throw into the catch.
			db.execSQL(createNewTableBuilder.toString());
			
			final String TABLE_PATTERN_PALETTE = "PatternPaletteInfo";
			// Only the nine columns from PatternPaletteColumns are selected; PaletteColorIndex is
			// not read from the old table.
			cursor = db.query(TABLE_PATTERN_PALETTE, PatternPaletteColumns.getColumns(), null, null, null, null, null, null);
			// The do-while reads the current row before moving on, so the cursor must already be
			// on a row when isValid returns true; when it returns false, nothing is copied, yet
			// the old table is still dropped and replaced by the empty new one.
			if (DbUtility.isValid(cursor)) 
			{
				// Indexes are resolved once by name; getColumnIndex returns -1 for a column the
				// result lacks.
				final int patternGuidIdx = cursor.getColumnIndex(PatternGuid.column);
				final int paletteGuidIdx = cursor.getColumnIndex(PaletteGuid.column);
				final int sourceIdx = cursor.getColumnIndex(PatternPaletteSource.column);
				final int typeIdx = cursor.getColumnIndex(Type.column);
				final int colorCountIdx = cursor.getColumnIndex(ColorCount.column);
				final int colorIntensitiesIdx = cursor.getColumnIndex(ColorIntensities.column);
				final int radiusIdx = cursor.getColumnIndex(Radius.column);
				final int hiddentIntensityIdx = cursor.getColumnIndex(HiddenIntensity.column);
				final int extraIdx = cursor.getColumnIndex(PatternPaletteAdditionalInfo.column);
				do 
				{	
					ContentValues values = new ContentValues();
					values.put(PatternGuid.column, cursor.getString(patternGuidIdx));
					values.put(PaletteGuid.column, cursor.getString(paletteGuidIdx));
					// Because every copied row has the same index value, old rows that share
					// PatternGUID, PaletteGUID and Source collide on the new key: with two such
					// rows, the second insert replaces the first, leaving one row.
					values.put(PaletteColorIndex.column, "");
					values.put(PatternPaletteSource.column, cursor.getString(sourceIdx));
					values.put(Type.column, cursor.getString(typeIdx));
					// ColorCount is read as a string and parsed, so "3" becomes 3, but a null or
					// non-numeric value throws NumberFormatException and aborts the whole copy
					// through the catch.
					values.put(ColorCount.column, Integer.parseInt(cursor.getString(colorCountIdx)));				
					values.put(ColorIntensities.column, cursor.getString(colorIntensitiesIdx));
					values.put(Radius.column, cursor.getString(radiusIdx));
					values.put(HiddenIntensity.column, cursor.getString(hiddentIntensityIdx));
					values.put(PatternPaletteAdditionalInfo.column, cursor.getString(extraIdx));
					
					db.insert(TABLE_PATTERN_PALETTE_TEMP, null, values);
					
				} while (cursor.moveToNext());
			}

			//Drop original table and rename the temporary table to the original name
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_PATTERN_PALETTE);
			// The drop must come first because the rename needs the original name to be free.
			db.execSQL("ALTER TABLE " + TABLE_PATTERN_PALETTE_TEMP + " RENAME TO " + TABLE_PATTERN_PALETTE);
		}
		catch (Throwable t)
		{
			Logger.error("DatabaseUpgrade_1_17", "upgradePatternPaletteTable1_16to1_17() failed! Exception: " + t.getMessage(), t);
			throw Exceptions.propagate(t);
		}
		finally
		{
			// The cursor is still null if the failure happened before the query; otherwise it is
			// closed on both success and failure.
			IoUtils.closeQuietly(cursor);
		}
	}

	public abstract static class PatternPaletteColumns 
	{
		/**
		 * A new array is built on each call; its order does not affect the copy, because column
		 * indexes are looked up by name.
		 */
		public static String[] getColumns()
		{
			String[] values = {
					PatternGuid.column
					,PaletteGuid.column
					,PatternPaletteSource.column
					,Type.column
					,ColorCount.column
					,ColorIntensities.column
					,Radius.column
					,HiddenIntensity.column
					,PatternPaletteAdditionalInfo.column
			};
			return values;
		}
	}

	/**
	 * Columns of the table.
	 */	
	static class PatternGuid
	{
		static final String column = "PatternGUID";
	}
		
	static class PaletteGuid
	{
		static final String column = "PaletteGUID";
	}
	
	static class PatternPaletteSource
	{
		static final String column = "Source";
	}
	
	static class Type
	{
		static final String column = "Type";
	}
	
	static class ColorCount
	{
		static final String column = "ColorCount";
	}	
	
	static class ColorIntensities
	{
		static final String column = "ColorIntensities";
	}
	
	static class Radius
	{
		static final String column = "Radius";
	}
	
	static class HiddenIntensity
	{
		static final String column = "HiddenIntensity";
	}
	
	static class PatternPaletteAdditionalInfo
	{
		/**
		 * The physical column is named extra, which is the column the version 16 migration adds to
		 * PatternPaletteInfo.
		 */
		static final String column = "extra";
	}
	
	static class PaletteColorIndex
	{
		/**
		 * This column is written to the new table but is not in the read column list.
		 */
		static final String column = "PaletteColorIndex";
	}
}
