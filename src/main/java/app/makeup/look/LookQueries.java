package app.makeup.look;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/** Reads of the LookInfo table that the look handlers need: the guids of the stored looks of one kind. */
public final class LookQueries {

    private LookQueries() {
    }

    /** The guids of the stored looks whose LookType is the given kind code (LookDefinition.LookKind.code). */
    public static List<String> queryGuidsByType(SQLiteDatabase db, String type) {
        List<String> guids = new ArrayList<>();
        try (Cursor cursor = db.query("LookInfo", new String[]{"GUID"}, "LookType = ?", new String[]{type}, null, null, null)) {
            while (cursor.moveToNext()) {
                guids.add(cursor.getString(0));
            }
        }
        return guids;
    }
}
