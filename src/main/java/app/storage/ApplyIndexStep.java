/*
 * Migration step built for version (1, 22). It runs the base migrate, then has
 * HairCareTableCreator create its tables.
 */
package app.storage;

import android.database.sqlite.SQLiteDatabase;

public final class ApplyIndexStep extends VersionMigration {
    public ApplyIndexStep(final int sourceVersion, final int targetVersion) {
        super(1, 22);
    }

    @Override
    public final void migrate(final SQLiteDatabase database) {
        super.migrate(database);
        HairCareTableCreator.createTables(database);
    }
}
