package tagdb;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renvivel.perfectlib.database.YMKDatabase;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The GenericTagGuid table (app.storage.GenericTagTableCreator makes it): which guids each tag lists.
 */
public final class TagSkuDao {
    public static final TagSkuDao INSTANCE = new TagSkuDao();
    static final String TABLE = "GenericTagGuid";

    public void clear(SQLiteDatabase db) {
        db.delete(YMKDatabase.resolveTableName(db, TABLE), null, null);
    }

    /**
     * The guids of a tag in stored order. An empty subType takes the rows of every sub type;
     * with addOriginalMap (eyebrows) the rows without a sub type are kept beside the asked one.
     */
    public List<TagSkuInfo> queryByTag(SQLiteDatabase db, String type, String subType, String tagId, boolean addOriginalMap) {
        final String selection;
        final String[] args;
        if (subType == null || subType.isEmpty()) {
            selection = "Type=? AND TagId=?";
            args = new String[]{type, tagId};
        } else if (addOriginalMap) {
            selection = "Type=? AND TagId=? AND (SubType=? OR SubType='')";
            args = new String[]{type, tagId, subType};
        } else {
            selection = "Type=? AND TagId=? AND SubType=?";
            args = new String[]{type, tagId, subType};
        }
        final List<TagSkuInfo> rows = new ArrayList<>();
        try (Cursor cursor = db.query(TABLE, new String[]{"Type", "SubType", "TagId", "Guid"}, selection, args, null, null, "_id")) {
            while (cursor.moveToNext()) {
                rows.add(TagSkuInfo.builder().type(cursor.getString(0)).subType(cursor.getString(1))
                        .tagId(Long.toString(cursor.getLong(2))).skuGuid(cursor.getString(3)).build());
            }
        }
        return rows;
    }

    public void deleteByTypes(SQLiteDatabase db, Collection<String> types) {
        for (String type : types) {
            db.delete(YMKDatabase.resolveTableName(db, TABLE), "Type=?", new String[]{type});
        }
    }

    /**
     * Hidden links are left out, so a hidden SKU is listed by no tag.
     */
    public void insertAll(SQLiteDatabase db, Collection<TagSkuInfo> rows) {
        for (TagSkuInfo row : rows) {
            if (row.hidden) {
                continue;
            }
            final ContentValues values = new ContentValues();
            values.put("Type", row.type);
            values.put("SubType", row.subType);
            values.put("TagId", row.tagId);
            values.put("Is3d", 0);
            values.put("Guid", row.skuGuid);
            db.insert(YMKDatabase.resolveTableName(db, TABLE), null, values);
        }
    }
}
