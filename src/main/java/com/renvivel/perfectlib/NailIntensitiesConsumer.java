/*
 * RxJava Consumer for errors that casts each item to Throwable and hands it, with the bound
 * applier and IntensitiesCallback, to AbstractNailVtoApplier.onGetIntensitiesError.
 */
package com.renvivel.perfectlib;

public final class NailIntensitiesConsumer implements io.reactivex.functions.Consumer {
    public final AbstractNailVtoApplier handler;
    public final NailVtoApplier.IntensitiesCallback callback;

    public NailIntensitiesConsumer(
            AbstractNailVtoApplier handler, NailVtoApplier.IntensitiesCallback callback) {
        this.handler = handler;
        this.callback = callback;
    }

    public static io.reactivex.functions.Consumer create(
            AbstractNailVtoApplier handler, NailVtoApplier.IntensitiesCallback callback) {
        return new NailIntensitiesConsumer(handler, callback);
    }

    @Override
    public void accept(Object item) {
        // Items that are not Throwable fail the cast with ClassCastException and never reach the
        // callback.
        AbstractNailVtoApplier.onGetIntensitiesError(handler, callback, (Throwable) item);
    }
}
