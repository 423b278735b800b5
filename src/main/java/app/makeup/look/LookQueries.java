package app.makeup.look;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.renvivel.perfectlib.database.YMKDatabase;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;

import java.util.ArrayList;
import java.util.List;

import app.makeup.metadata.AlviRelMetadata;

/** Reads that the look handlers need: the guids of the stored looks of one kind, and of the looks that carry a fun sticker. */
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

    /** The guids of the looks whose stored metadata (AlviRelCache) names a fun sticker. */
    public static List<String> queryFunStickerLookIds(SQLiteDatabase db) {
        List<String> guids = new ArrayList<>();
        try (Cursor cursor = db.query(YMKDatabase.getTableName(db, "AlviRelCache"), new String[]{"JsonString"}, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                try {
                    AlviRelMetadata metadata = new AlviRelMetadata(new JSONObject(cursor.getString(0)));
                    if (!TextUtils.isEmpty(metadata.getFunStickerGuid())) {
                        guids.add(metadata.getGuid());
                    }
                } catch (JSONException | ParseException e) {
                    // A row that can't be read names no fun sticker.
                }
            }
        }
        return guids;
    }
}
