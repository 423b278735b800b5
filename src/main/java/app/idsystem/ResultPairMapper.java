/*
 * Zip function for IdSystemResultProcessor: once every download Single has emitted, it marks the
 * handle started, writes all handles in one transaction, and returns the first emitted value.
 */
package app.idsystem;

import android.util.Pair;

import com.renvivel.perfectlib.database.YMKDatabase;

import app.database.DbUtility;
import app.download2.KeyValue;
import io.reactivex.functions.Function;

public final class ResultPairMapper implements Function {

    public final IdSystemResultProcessor processor;
    public final Pair pair;

    public ResultPairMapper(IdSystemResultProcessor processor, Pair pair)
    {
        this.processor = processor;
        this.pair = pair;
    }

    public static Function create(IdSystemResultProcessor processor, Pair pair)
    {
        return new ResultPairMapper(processor, pair);
    }

    @Override
    public final Object apply(Object o) {
        // Marked before the write, so the handle counts as started even if the transaction then
        // fails.
        this.processor.handle.markStarted();
        DbUtility.runVoidInTransaction(YMKDatabase.getWritable(), ProcessResultTask.create(this.processor, this.pair));
        // The array holds one value per download, in handle order; only index 0 is returned.
        return (KeyValue.FileKeyValue) ((Object[]) o)[0];
    }

}
