package app.makeup.metadata;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renvivel.perfectlib.database.YMKDatabase;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;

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

    /** The stored metadata of the item with this guid; null when none is stored or its JSON can't be read. */
    public static AlviRelMetadata query(SQLiteDatabase db, String guid) {
        try (Cursor cursor = db.query(YMKDatabase.getTableName(db, "AlviRelCache"), new String[]{"JsonString"}, "Ext_1 = ?",
                new String[]{guid}, null, null, null)) {
            return cursor.moveToFirst() ? new AlviRelMetadata(new JSONObject(cursor.getString(0))) : null;
        } catch (JSONException | ParseException e) {
            return null;
        }
    }

    /** Removes the stored metadata of the item with this guid. */
    public static void delete(SQLiteDatabase db, String guid) {
        db.delete(YMKDatabase.getTableName(db, "AlviRelCache"), "Ext_1 = ?", new String[]{guid});
    }
}
