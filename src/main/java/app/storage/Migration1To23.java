/*
 * Migration step built for version (1, 23). It runs the base migrate, then has
 * GenericTagTableCreator create its tables.
 */
package app.storage;

import android.database.sqlite.SQLiteDatabase;

public final class Migration1To23 extends VersionMigration {
    public Migration1To23(final int sourceVersion, final int targetVersion) {
        super(1, 23);
    }

    @Override
    public final void migrate(final SQLiteDatabase database) {
        super.migrate(database);
        GenericTagTableCreator.createTables(database);
    }
}
