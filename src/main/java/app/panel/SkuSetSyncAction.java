/*
 * Holds a batch of SKU set results and a replace flag until an RxJava chain runs this Action; run
 * then passes both, unchanged, to PanelDataCenter.SkuSetDao.syncSkuSets.
 */
package app.panel;

import com.renvivel.perfectlib.database.YMKDatabase;

import app.database.DbUtility;

/** Brings the stored SKU sets in line with the server's list, in one transaction. */
public final class SkuSetSyncAction implements io.reactivex.functions.Action {
    public final Iterable skuSetResults;
    public final boolean replace;

    public SkuSetSyncAction(Iterable skuSetResults, boolean replace) {
        this.skuSetResults = skuSetResults;
        this.replace = replace;
    }

    public static SkuSetSyncAction create(Iterable skuSetResults, boolean replace) {
        return new SkuSetSyncAction(skuSetResults, replace);
    }

    @Override
    public void run() {
        // getWritable() is called once for the transaction and once for the DAO, so the sync falls
        // inside that transaction only if both calls return the same database.
        DbUtility.runVoidInTransaction(YMKDatabase.getWritable(), () -> PanelDataCenter.SkuSetDao.syncSkuSets(YMKDatabase.getWritable(), skuSetResults, replace));
    }
}
