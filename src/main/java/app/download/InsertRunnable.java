/*
 * Inserts one parsed background through BackgroundInfoDao using the given database. insertToDb
 * hands it to DbUtility.runVoidInTransaction together with that same database.
 */
package app.download;

import android.database.sqlite.SQLiteDatabase;
import background.BackgroundInfo;
import background.BackgroundInfoDao;

final class InsertRunnable implements Runnable {
    private final SQLiteDatabase db;
    private final BackgroundInfo template;

    private InsertRunnable(final SQLiteDatabase db, final BackgroundInfo template) {
        this.db = db;
        this.template = template;
    }

    static Runnable create(final SQLiteDatabase db, final BackgroundInfo template) {
        return new InsertRunnable(db, template);
    }

    @Override
    public void run() {
        BackgroundInfoDao.INSTANCE.insert(db, template);
    }
}
