/*
 * Creates the TutorialInfo table and then its guid index in the given database, logging the start
 * and end of each step.
 */
package app.storage;

import android.database.sqlite.SQLiteDatabase;

import app.core.Logger;
import app.database.DatabaseSchema;

import java.util.Collections;
import java.util.List;

public abstract class TutorialDatabaseUpgrade {

    public abstract static class TableIndexes {
        public static final List<String> indexStatements = Collections.singletonList(DatabaseSchema.buildIndexSqlForColumns("TutorialInfo", "guid"));
    }

    public static void createTables(SQLiteDatabase db) {
        Logger.info("DatabaseUpgrade_1_31", "[createNewTables] start");
        // ON CONFLICT REPLACE on the unique guid means that inserting an existing guid deletes the
        // old row and stores the new one, which gets a new _id.
        db.execSQL("CREATE TABLE TutorialInfo (_id INTEGER PRIMARY KEY AUTOINCREMENT,guid TEXT NOT NULL,type TEXT,payload TEXT,expiredDate TEXT,lastModified INTEGER,isDownloaded INTEGER DEFAULT 0,UNIQUE (guid) ON CONFLICT REPLACE);");
        Logger.info("DatabaseUpgrade_1_31", "[createNewTables] end");
        Logger.info("DatabaseUpgrade_1_31", "[createNewTableIndexes] start");
        // Runs after CREATE TABLE, because SQLite needs the table to exist before it can build an
        // index on it.
        for (String log : TableIndexes.indexStatements) {
            db.execSQL(log);
        }
        Logger.info("DatabaseUpgrade_1_31", "[createNewTableIndexes] end");
    }
}
