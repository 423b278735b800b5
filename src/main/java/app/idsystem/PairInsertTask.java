/*
 * Runnable that insertToDb runs inside a transaction to save one (IdSystemInfo, ItemBundle) pair
 * through saveIdSystemPair.
 */
package app.idsystem;

import android.util.Pair;

public final class PairInsertTask implements Runnable {

    public final Pair pair;

    public PairInsertTask(Pair pair) {
        this.pair = pair;
    }

    public static Runnable create(Pair pair) {
        return new PairInsertTask(pair);
    }
    @Override
    public final void run() {
        IdSystemDataHelper.saveIdSystemPair(this.pair);
    }
}
