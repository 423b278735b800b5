package pattern;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.google.common.base.Optional;
import com.renvivel.perfectlib.database.YMKDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.io.IoUtils;
import app.palette.MakeupPattern;

/**
 * Reads the PatternPaletteInfo table: which palettes (and which of their colours) each pattern is
 * shown with. Rows flagged deleted are left out. A limit of "" reads every row; distinct drops
 * repeated guids.
 */
public final class PatternPaletteDao {

    private static final String TABLE = "PatternPaletteInfo";
    private static final String[] COLUMNS = {"PatternGUID", "PaletteGUID", "PaletteColorIndex", "Source", "ColorCount",
            "ColorIntensities", "Radius", "HiddenIntensity", "extra"};

    private PatternPaletteDao() {
    }

    public static Optional<MakeupPattern> query(SQLiteDatabase db, String paletteGuid, String patternGuid) {
        List<MakeupPattern> rows = queryRows(db, "PaletteGUID = ? AND PatternGUID = ?", new String[]{paletteGuid, patternGuid}, "1");
        return rows.isEmpty() ? Optional.<MakeupPattern>absent() : Optional.of(rows.get(0));
    }

    /** The row of the palette colours given as "2, 0"; null when there is none. */
    public static MakeupPattern queryInfo(SQLiteDatabase db, String paletteGuid, String patternGuid, String colorIndexes) {
        List<MakeupPattern> rows = queryRows(db, "PaletteGUID = ? AND PatternGUID = ? AND PaletteColorIndex = ?",
                new String[]{paletteGuid, patternGuid, colorIndexes}, "1");
        return rows.isEmpty() ? null : rows.get(0);
    }

    public static List<MakeupPattern> queryByPalette(SQLiteDatabase db, String paletteGuid, String limit) {
        return queryRows(db, "PaletteGUID = ?", new String[]{paletteGuid}, limit);
    }

    /** The palettes a pattern is shown with, one row each. */
    public static List<MakeupPattern> queryByPattern(SQLiteDatabase db, String patternGuid, String limit) {
        return queryRows(db, "PatternGUID = ?", new String[]{patternGuid}, limit);
    }

    public static List<MakeupPattern> queryByColorIndexes(SQLiteDatabase db, String paletteGuid, String colorIndexes, String limit) {
        return queryRows(db, "PaletteGUID = ? AND PaletteColorIndex = ?", new String[]{paletteGuid, colorIndexes}, limit);
    }

    /** The extra parameters of a pattern shown with a palette; the shared defaults when the row has none. */
    public static MakeupPattern.PatternParams queryParams(SQLiteDatabase db, String patternGuid, String paletteGuid) {
        Optional<MakeupPattern> row = query(db, paletteGuid, patternGuid);
        return row.isPresent() && row.get().getExtras() != null ? row.get().getExtras() : MakeupPattern.DEFAULT_PARAMS;
    }

    /** The stored colour intensities of a pattern shown with a palette; empty when there is no row. */
    public static List<Integer> getColorIntensities(String patternGuid, String paletteGuid) {
        Optional<MakeupPattern> row = query(YMKDatabase.getReadableDatabase(), paletteGuid, patternGuid);
        return row.isPresent() ? row.get().getColorIntensityList() : Collections.<Integer>emptyList();
    }

    /** The stored intensity of the second colour; -1 when there is none. */
    public static int getSecondaryIntensity(String patternGuid, String paletteGuid) {
        Optional<MakeupPattern> row = query(YMKDatabase.getReadableDatabase(), paletteGuid, patternGuid);
        return row.isPresent() ? toInt(row.get().getHiddenIntensity()) : -1;
    }

    /** The stored radius intensity; -1 when there is none. */
    public static int getRadiusIntensity(String patternGuid, String paletteGuid) {
        Optional<MakeupPattern> row = query(YMKDatabase.getReadableDatabase(), paletteGuid, patternGuid);
        return row.isPresent() ? toInt(row.get().getRadius()) : -1;
    }

    private static int toInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    public static List<String> queryPatternGuids(SQLiteDatabase db, String paletteGuid, String limit, boolean distinct) {
        return queryGuids(db, distinct, "PatternGUID", "PaletteGUID = ?", new String[]{paletteGuid}, limit);
    }

    /** The colour index lists ("2, 0") that the palette's patterns are shown with. */
    public static List<String> queryColorIndexes(SQLiteDatabase db, String paletteGuid, boolean distinct) {
        return queryGuids(db, distinct, "PaletteColorIndex", "PaletteGUID = ?", new String[]{paletteGuid}, "");
    }

    public static List<String> queryPaletteGuidsByPattern(SQLiteDatabase db, String patternGuid, boolean distinct) {
        return queryGuids(db, distinct, "PaletteGUID", "PatternGUID = ?", new String[]{patternGuid}, "");
    }

    /** The palettes of any of the patterns, in table order. */
    public static List<String> queryPaletteGuids(SQLiteDatabase db, List<String> patternGuids, boolean distinct) {
        if (patternGuids.isEmpty()) {
            return Collections.emptyList();
        }
        StringBuilder in = new StringBuilder();
        for (int i = 0; i < patternGuids.size(); i++) {
            in.append(i == 0 ? "?" : ",?");
        }
        return queryGuids(db, distinct, "PaletteGUID", "PatternGUID IN (" + in + ")", patternGuids.toArray(new String[0]), "");
    }

    private static List<MakeupPattern> queryRows(SQLiteDatabase db, String selection, String[] args, String limit) {
        List<MakeupPattern> rows = new ArrayList<>();
        Cursor c = null;
        try {
            c = db.query(YMKDatabase.getTableName(db, TABLE), COLUMNS, selection + " AND isDeleted = 0", args, null, null, "_id",
                    TextUtils.isEmpty(limit) ? null : limit);
            while (c.moveToNext()) {
                rows.add(new MakeupPattern(c.getString(0), c.getString(1), nonNull(c.getString(2)), c.getString(3), c.getInt(4),
                        nonNull(c.getString(5)), nonNull(c.getString(6)), nonNull(c.getString(7)), MakeupPattern.parseParams(c.getString(8))));
            }
            return rows;
        } finally {
            IoUtils.close(c);
        }
    }

    private static List<String> queryGuids(SQLiteDatabase db, boolean distinct, String column, String selection, String[] args, String limit) {
        List<String> guids = new ArrayList<>();
        Cursor c = null;
        try {
            c = db.query(distinct, YMKDatabase.getTableName(db, TABLE), new String[]{column}, selection + " AND isDeleted = 0", args,
                    null, null, "_id", TextUtils.isEmpty(limit) ? null : limit);
            while (c.moveToNext()) {
                guids.add(c.getString(0));
            }
            return guids;
        } finally {
            IoUtils.close(c);
        }
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }
}
