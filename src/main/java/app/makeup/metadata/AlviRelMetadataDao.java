package app.makeup.metadata;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.renvivel.perfectlib.database.YMKDatabase;

/** The AlviRelCache table: the server's metadata JSON of each makeup item, one row per item guid (Ext_1). */
public final class AlviRelMetadataDao {

    private AlviRelMetadataDao() {
    }

    /** Stores the metadata of the item (by its id), replacing the stored row of its guid. */
    public static void insertOrUpdate(SQLiteDatabase db, long mkId, AlviRelMetadata metadata) {
        String table = YMKDatabase.getTableName(db, "AlviRelCache");
        db.delete(table, "Ext_1 = ?", new String[]{metadata.getGuid()});
        db.insert(table, null, metadata.toContentValues(mkId, 0L));
    }

    /** Stores the metadata JSON of the item with this guid, replacing its stored row. */
    public static void save(SQLiteDatabase db, String guid, String json) {
        String table = YMKDatabase.getTableName(db, "AlviRelCache");
        db.delete(table, "Ext_1 = ?", new String[]{guid});
        ContentValues values = new ContentValues();
        values.put("MIid", 0L);
        values.put("Cid", 0L);
        values.put("JsonString", json);
        values.put("Ext_1", guid);
        values.put("Ext_2", "false");
        db.insert(table, null, values);
    }
}
