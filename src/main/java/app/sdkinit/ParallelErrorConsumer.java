/*
 * Forwards one domain's init error to SdkInitHandler.onInitRequestError together with the state
 * shared by every domain of one run: the error list, the failure counter, the total and the
 * emitter. That handler decides when to signal the emitter; this class only carries the state.
 */
package app.sdkinit;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.SingleEmitter;
import io.reactivex.functions.Consumer;

/**
 * One domain's init failure; the last of them all is emitted.
 */
public final class ParallelErrorConsumer implements Consumer<Throwable> {
    private final List<Throwable> errors;
    private final AtomicInteger errorCount;
    /**
     * The run's domain count, passed alongside errorCount.
     */
    private final int totalCount;
    private final SingleEmitter emitter;

    public ParallelErrorConsumer(List<Throwable> errors, AtomicInteger errorCount, int totalCount, SingleEmitter emitter) {
        this.errors = errors;
        this.errorCount = errorCount;
        this.totalCount = totalCount;
        this.emitter = emitter;
    }

    public static Consumer<Throwable> create(List<Throwable> errors, AtomicInteger errorCount, int totalCount, SingleEmitter emitter) {
        return new ParallelErrorConsumer(errors, errorCount, totalCount, emitter);
    }

    @Override
    public void accept(Throwable t) {
        SdkInitHandler.onInitRequestError(errors, errorCount, totalCount, emitter, t);
    }
}
