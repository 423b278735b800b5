package usage;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.renvivel.perfectlib.database.YMKDatabase;

/**
 * Records when downloaded content was last used and how much room it takes: one IdUsage row per id.
 */
public final class UsageRecorder {

    private UsageRecorder() {
    }

    public enum UsageType {
        MAKEUP_LOOK,
        SKU
    }

    public static final class UsageRecord {
        public final String keyId;
        public final String folderPath;
        public final UsageType type;
        public final long timestamp;
        public final long folderSize;

        public UsageRecord(String keyId, String folderPath, UsageType type, long timestamp, long folderSize) {
            this.keyId = keyId;
            this.folderPath = folderPath;
            this.type = type;
            this.timestamp = timestamp;
            this.folderSize = folderSize;
        }
    }

    /** Writes the record, replacing an earlier one of the same id. */
    public static long record(SQLiteDatabase db, UsageRecord record) {
        ContentValues values = new ContentValues();
        values.put("KeyId", record.keyId);
        values.put("ValueTimestamp", record.timestamp);
        values.put("ValueType", record.type.name());
        values.put("ValueFolderPath", record.folderPath);
        values.put("ValueFolderSizeInByte", record.folderSize);
        return db.replace(YMKDatabase.resolveTableName(db, "IdUsage"), null, values);
    }

    /** Marks an id as used at the given time; an id without a record is left without one. */
    public static int updateTimestamp(SQLiteDatabase db, String keyId, long timestamp) {
        ContentValues values = new ContentValues();
        values.put("ValueTimestamp", timestamp);
        return db.update(YMKDatabase.resolveTableName(db, "IdUsage"), values, "KeyId = ?", new String[]{keyId});
    }
}
