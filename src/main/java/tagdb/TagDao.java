/*
 * Stores and reads tags in the GenericTag table, each with a type, id, name, image URL and group
 * id. Writes and clear resolve the table name through YMKDatabase.resolveTableName, while the two
 * queries name the table directly. clear empties the table, deleteByTypes removes the given types,
 * insertAll adds rows, and the queries read by type, or by type and group.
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
 * The GenericTag table (app.storage.GenericTagTableCreator makes it).
 */
public final class TagDao {
    public static final TagDao INSTANCE = new TagDao();
    static final String TABLE = "GenericTag";

    public void clear(SQLiteDatabase db) {
        db.delete(YMKDatabase.resolveTableName(db, TABLE), null, null);
    }

    public List<TagInfo> queryByGroup(SQLiteDatabase db, String type, String groupId) {
        final List<TagInfo> tags = new ArrayList<>();
        // Rows come in _id order; Id and TagGroupId are read as numbers and passed to the builder
        // as decimal text, so 7 becomes "7".
        try (Cursor cursor = db.query(TABLE, new String[]{"Type", "Id", "Name", "ImgURL", "TagGroupId"}, "Type=? AND TagGroupId=?",
                new String[]{type, groupId}, null, null, "_id")) {
            while (cursor.moveToNext()) {
                tags.add(new TagInfo.Builder().type(cursor.getString(0)).id(Long.toString(cursor.getLong(1))).name(cursor.getString(2))
                        .imageUrl(cursor.getString(3)).groupId(Long.toString(cursor.getLong(4))).build());
            }
        }
        return tags;
    }

    public List<Long> queryIdsByType(SQLiteDatabase db, String type) {
        final List<Long> ids = new ArrayList<>();
        // An unknown type gives an empty list, and an Id stored more than once appears more than
        // once.
        try (Cursor cursor = db.query(TABLE, new String[]{"Id"}, "Type=?", new String[]{type}, null, null, null)) {
            while (cursor.moveToNext()) {
                ids.add(cursor.getLong(0));
            }
        }
        return ids;
    }

    public void deleteByTypes(SQLiteDatabase db, Collection<String> types) {
        // One delete per type; an empty collection deletes nothing.
        for (String type : types) {
            db.delete(YMKDatabase.resolveTableName(db, TABLE), "Type=?", new String[]{type});
        }
    }

    public void insertAll(SQLiteDatabase db, Collection<TagInfo> tags) {
        for (TagInfo tag : tags) {
            final ContentValues values = new ContentValues();
            values.put("Type", tag.type);
            values.put("TagGroupId", tag.groupId);
            values.put("Id", tag.id);
            values.put("Name", tag.name);
            values.put("ImgURL", tag.imageUrl);
            db.insert(YMKDatabase.resolveTableName(db, TABLE), null, values);
        }
    }
}
