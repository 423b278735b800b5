package app.storage;

/**
 * The step to 1.26. Its own schema changes are not in these sources: only the base step runs, and
 * a new live database gets the current schema from {@link DatabaseSchema} instead.
 */
public final class Migration1To26 extends VersionMigration {
    public Migration1To26(final int sourceVersion, final int targetVersion) {
        super(1, 26);
    }
}
