package app.storage;

import android.database.sqlite.SQLiteDatabase;

import app.core.Logger;

/**
 * One schema upgrade step of {@link DatabaseHelper#onUpgrade}: it runs when the database is older
 * than the version (major, minor) it leads to.
 */
public abstract class VersionMigration {

    public final int major;
    public final int minor;

    public VersionMigration(final int major, final int minor) {
        this.major = major;
        this.minor = minor;
    }

    public final int targetVersion() {
        return DatabaseHelper.pack(major, minor);
    }

    /** The base step only logs; subclasses call it first, then change the schema. */
    public void migrate(final SQLiteDatabase database) {
        Logger.info("database.ymk.DatabaseOpenHelper", "migrate to " + major + "." + minor);
    }
}
