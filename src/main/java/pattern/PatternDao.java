package pattern;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renvivel.perfectlib.database.YMKDatabase;

import app.io.IoUtils;
import app.panel.ItemRecord;
import app.template.JsonListUtils;

/** Reads the PatternInfo table, the rows ItemRecord.toContentValues writes. */
public final class PatternDao {

    private static final String[] COLUMNS = {"GUID", "PatternType", "Name", "ThumbPath", "Source", "SupportMode", "Version", "IsNew",
            "SkuGUID", "ExtraData", "ExtStr1", "ExtStr2", "ExtStr3", "HiddenInRoom", "Positions"};

    private PatternDao() {
    }

    /** The pattern of the guid; null when it is not stored. */
    public static ItemRecord queryPattern(SQLiteDatabase db, String patternGuid) {
        Cursor c = null;
        try {
            c = db.query(YMKDatabase.getTableName(db, "PatternInfo"), COLUMNS, "GUID = ?", new String[]{patternGuid}, null, null, "_id", "1");
            if (!c.moveToNext()) {
                return null;
            }
            String extra = c.getString(9);
            JsonObject details = TextUtils.isEmpty(extra) ? new JsonObject() : JsonParser.parseString(extra).getAsJsonObject();
            return new ItemRecord(c.getString(0), c.getString(1), c.getString(2), JsonListUtils.parseStringList(c.getString(3)),
                    c.getString(4), c.getString(5), c.getFloat(6), c.getInt(7) != 0, c.getString(8), new ItemRecord.Details(details),
                    text(c.getString(10)), text(c.getString(11)), text(c.getString(12)), text(c.getString(13)), c.isNull(14) ? -1 : c.getInt(14));
        } finally {
            IoUtils.close(c);
        }
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }
}
