/*
 * Forwards one domain's paired init answer to SdkInitHandler.onInitRequestSuccess together with
 * the run's shared flag and emitter.
 */
package app.sdkinit;

import android.util.Pair;

import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.SingleEmitter;
import io.reactivex.functions.Consumer;

/**
 * One domain's init answer; the first one is emitted.
 */
public final class ParallelSuccessConsumer implements Consumer<Pair> {
    /**
     * One flag per run, shared with the other domains' success consumers.
     */
    private final AtomicBoolean successFlag;
    private final SingleEmitter emitter;

    public ParallelSuccessConsumer(AtomicBoolean successFlag, SingleEmitter emitter) {
        this.successFlag = successFlag;
        this.emitter = emitter;
    }

    public static Consumer<Pair> create(AtomicBoolean successFlag, SingleEmitter emitter) {
        return new ParallelSuccessConsumer(successFlag, emitter);
    }

    @Override
    public void accept(Pair result) {
        SdkInitHandler.onInitRequestSuccess(successFlag, emitter, result);
    }
}
