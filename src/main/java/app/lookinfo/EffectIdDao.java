package app.lookinfo;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * The ids of a look's effects (EffectInfo rows whose PresetGUID is the look), in list order.
 */
public final class EffectIdDao {
    private EffectIdDao() {
    }

    public static List<String> queryIdsByLook(SQLiteDatabase db, String lookGuid) {
        List<String> ids = new ArrayList<>();
        try (Cursor cursor = db.query("EffectInfo", new String[]{"GUID"}, "PresetGUID = ?", new String[]{lookGuid},
                null, null, "CAST(ListOrder AS INTEGER), _id")) {
            while (cursor.moveToNext()) {
                ids.add(cursor.getString(0));
            }
        }
        return ids;
    }
}
