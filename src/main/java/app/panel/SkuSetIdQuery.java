/*
 * Runs one query on the shared database for the SkuSetID of every SkuSet row whose Type matches
 * and whose IsDeleted is 0. It collects the ids in cursor order, and no match gives an empty list.
 */
package app.panel;

import android.database.Cursor;

import com.renvivel.perfectlib.database.YMKDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.io.IoUtils;

/** The ids of the stored SKU sets of one type that are not flagged deleted. */
public final class SkuSetIdQuery implements Callable<List<String>> {
    public final String type;

    public SkuSetIdQuery(String type) {
        this.type = type;
    }

    public static SkuSetIdQuery create(String type) {
        return new SkuSetIdQuery(type);
    }

    @Override
    public List<String> call() {
        List<String> ids = new ArrayList<>();
        Cursor c = null;
        try {
            c = YMKDatabase.getDatabase().query(YMKDatabase.getTableName(YMKDatabase.getDatabase(), "SkuSet"), new String[]{"SkuSetID"},
                    "Type = ? AND IsDeleted = 0", new String[]{type}, null, null, null);
            while (c.moveToNext()) {
                // Column 0 is SkuSetID, the only column asked for.
                ids.add(c.getString(0));
            }
            return ids;
        } finally {
            // Runs even if the query or a read throws.
            IoUtils.close(c);
        }
    }
}
