package app.lookinfo;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * The LookInfo table: a look's fun sticker guid is kept in its ExtStr2 column.
 */
public final class LookInfoDao {
    private LookInfoDao() {
    }

    /** The look's info, or null when the look is not stored. */
    public static LookInfo queryLookInfo(SQLiteDatabase db, String lookGuid) {
        try (Cursor cursor = db.query("LookInfo", new String[]{"GUID", "Name", "ExtStr2"}, "GUID = ?",
                new String[]{lookGuid}, null, null, null, "1")) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            String sticker = cursor.getString(2);
            return new LookInfo(cursor.getString(0), cursor.getString(1), sticker == null ? "" : sticker);
        }
    }

    /** Records the fun sticker a downloaded look shows. */
    public static void setFunSticker(SQLiteDatabase db, String lookGuid, String funStickerGuid) {
        ContentValues values = new ContentValues();
        values.put("ExtStr2", funStickerGuid);
        db.update("LookInfo", values, "GUID = ?", new String[]{lookGuid});
    }
}
