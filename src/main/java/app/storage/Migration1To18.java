/*
 * Runs the base migration, then adds lookup indexes on the cache and pattern palette tables,
 * creates the texture and palette-texture tables with their own indexes, and finally overwrites
 * every IdSystemInfo row's ReferencedIds.
 */
package app.storage;

import android.database.sqlite.SQLiteDatabase;

/**
 * 1. Add indexes
 * 2. Add Texture table and PaletteTexture table
 * 3. Reset the referenced IDs.
 */
public final class Migration1To18 extends VersionMigration
{	
	public Migration1To18(int oldVersion, int newVersion)
	{
		super(1, 18);
	}
	
	@Override
	public void migrate(SQLiteDatabase db)
	{
		super.migrate(db);
		
		// IF NOT EXISTS makes each index statement succeed when an index of that name is already
		// present; the CREATE TABLE statements below have no such guard and throw if their table
		// exists.
		db.execSQL("CREATE INDEX IF NOT EXISTS 'index_cache_strategy_for_cache_first_then_update' ON CacheStrategyForCacheFirstThenUpdate(Guid)");
		db.execSQL("CREATE INDEX IF NOT EXISTS 'index_pattern_palette_pattern_guid' ON PatternPaletteInfo(PatternGUID)");
		db.execSQL("CREATE INDEX IF NOT EXISTS 'index_pattern_palette_palette_guid' ON PatternPaletteInfo(PaletteGUID)");
		db.execSQL("CREATE INDEX IF NOT EXISTS 'index_pattern_palette_palette_color_index' ON PatternPaletteInfo(PaletteColorIndex)");
		
		// ON CONFLICT IGNORE keeps the first row for a GUID and silently drops later inserts with
		// the same GUID, unlike the REPLACE rule used by the other tables in this package.
		db.execSQL("CREATE TABLE TextureInfo (_id INTEGER PRIMARY KEY AUTOINCREMENT,GUID TEXT,Thumbnail TEXT,ExtraData TEXT, UNIQUE (GUID) ON CONFLICT IGNORE);");
		db.execSQL("CREATE INDEX IF NOT EXISTS 'index_texture_guid' ON TextureInfo(GUID)");
		// Its uniqueness is the (PaletteID, TextureID) pair, so one palette may link to many
		// textures, but a repeated pair is dropped.
		db.execSQL("CREATE TABLE PaletteTextureInfo (_id INTEGER PRIMARY KEY AUTOINCREMENT,PaletteID TEXT,TextureID TEXT,ExtraData TEXT, UNIQUE (PaletteID, TextureID) ON CONFLICT IGNORE);");
		db.execSQL("CREATE INDEX IF NOT EXISTS 'index_palette_texture_palette_guid' ON PaletteTextureInfo(PaletteID)");
		db.execSQL("CREATE INDEX IF NOT EXISTS 'index_palette_texture_texture_guid' ON PaletteTextureInfo(TextureID)");
		
		// With no WHERE clause, every row of IdSystemInfo gets the same one-element JSON array
		// literal.
		db.execSQL("UPDATE IdSystemInfo SET ReferencedIds = '[\"-_-\"]'");
	}
}
