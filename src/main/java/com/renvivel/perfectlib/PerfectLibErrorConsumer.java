package com.renvivel.perfectlib;

/**
 * Error sink for initialization that hands the failure to PerfectLib.onInitFailed with the
 * captured callback.
 */
public final class PerfectLibErrorConsumer
        implements io.reactivex.functions.Consumer {
    public final AsyncTypes.Callback owner;

    public PerfectLibErrorConsumer(AsyncTypes.Callback owner) {
        this.owner = owner;
    }

    public static io.reactivex.functions.Consumer create(AsyncTypes.Callback owner) {
        return new PerfectLibErrorConsumer(owner);
    }

    /**
     * The emitted value must be a Throwable.
     */
    @Override
    public final void accept(Object throwable) {
        PerfectLib.onInitFailed(owner, (Throwable) throwable);
    }
}
