/*
 * Migration step built for version (1, 13). After the base migrate, it creates IdSystemInfo and
 * ReferenceElementInfo, both keyed by a text Id with a ReferencedIds column.
 */
package app.storage;

import android.database.sqlite.SQLiteDatabase;

public final class CreateIdSystemTablesStep extends VersionMigration {
    public CreateIdSystemTablesStep(final int sourceVersion, final int targetVersion) {
        super(1, 13);
    }

    @Override
    public final void migrate(final SQLiteDatabase database) {
        super.migrate(database);
        // A plain CREATE TABLE fails if the table already exists, which aborts the whole upgrade.
        database.execSQL("CREATE TABLE IdSystemInfo (Id TEXT PRIMARY KEY,ReferencedIds TEXT, Size INTEGER DEFAULT 0)");
        database.execSQL("CREATE TABLE ReferenceElementInfo (Id TEXT PRIMARY KEY,ReferencedIds TEXT)");
    }
}
