/*
 * After the base migration, creates the ConditionalInfo table and its GUID index through
 * ConditionalInfoTableCreator.
 */
package app.storage;

import android.database.sqlite.SQLiteDatabase;

public final class Migration1To27 extends VersionMigration {
    public Migration1To27(int oldVersion, int newVersion) {
        super(1, 27);
    }

    @Override
    public void migrate(SQLiteDatabase db) {
        super.migrate(db);
        ConditionalInfoTableCreator.createTables(db);
    }
}
