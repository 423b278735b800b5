/*
 * Stores and reads tag groups by type in GenericTagGroup. Writes and clear resolve the table name
 * through YMKDatabase, while the query names the table directly.
 */
package tagdb;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renvivel.perfectlib.database.YMKDatabase;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The GenericTagGroup table (app.storage.GenericTagTableCreator makes it).
 */
public final class TagGroupDao {
    public static final TagGroupDao INSTANCE = new TagGroupDao();
    static final String TABLE = "GenericTagGroup";

    public void clear(SQLiteDatabase db) {
        db.delete(YMKDatabase.resolveTableName(db, TABLE), null, null);
    }

    public List<TagGroupInfo> query(SQLiteDatabase db, String type) {
        final List<TagGroupInfo> groups = new ArrayList<>();
        // Ordered by _id; only Type, Id and Name are read, so each group's label stays the
        // builder's "" default.
        try (Cursor cursor = db.query(TABLE, new String[]{"Type", "Id", "Name"}, "Type=?", new String[]{type}, null, null, "_id")) {
            while (cursor.moveToNext()) {
                // The numeric Id is turned into text and parsed back by Builder.id, so 42 goes to
                // "42" and back to 42.
                groups.add(new TagGroupInfo.Builder().type(cursor.getString(0)).id(Long.toString(cursor.getLong(1)))
                        .name(cursor.getString(2)).build());
            }
        }
        return groups;
    }

    public void deleteByTypes(SQLiteDatabase db, Collection<String> types) {
        // Each type gets its own delete; an empty collection deletes nothing.
        for (String type : types) {
            db.delete(YMKDatabase.resolveTableName(db, TABLE), "Type=?", new String[]{type});
        }
    }

    /**
     * Writes Type, Id and Name only, so a group's label is not stored.
     */
    public void insertAll(SQLiteDatabase db, Collection<TagGroupInfo> groups) {
        for (TagGroupInfo group : groups) {
            final ContentValues values = new ContentValues();
            values.put("Type", group.type);
            values.put("Id", group.id);
            values.put("Name", group.name);
            db.insert(YMKDatabase.resolveTableName(db, TABLE), null, values);
        }
    }
}
