/*
 * Runnable that ResultPairMapper runs inside a database transaction; it calls
 * IdSystemResultProcessor.flushHandles with the captured processor and pair, so all handle writes
 * share that transaction.
 */
package app.idsystem;

import android.util.Pair;

public final class ProcessResultTask implements Runnable {
    public final IdSystemResultProcessor processor;
    public final Pair pair;

    public ProcessResultTask(IdSystemResultProcessor processor, Pair pair)
    {
        this.processor = processor;
        this.pair = pair;
    }

    public static Runnable create(IdSystemResultProcessor processor, Pair pair) {
        return new ProcessResultTask(processor, pair);
    }

    @Override
    public final void run() {
        IdSystemResultProcessor.flushHandles(this.processor, this.pair);
    }
}
