/*
 * Runnable that filterDownloadedIds runs in a transaction; it inserts every IdSystemInfo in the
 * captured collection through IdSystemDataHelper.insertDownloadedInfos.
 */
package app.idsystem;

import java.util.Collection;

public final class InsertInfosTask implements Runnable {
    public final Collection infos;

    public InsertInfosTask(Collection infos) {
        this.infos = infos;
    }

    public static Runnable create(Collection infos) {
        return new InsertInfosTask(infos);
    }

    @Override
    public final void run() {
        IdSystemDataHelper.insertDownloadedInfos(this.infos);
    }
}
