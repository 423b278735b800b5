/*
 * RxJava error Consumer that binds an AbstractNailVtoApplier and an ApplyCallback; each Throwable
 * it receives is handed with both to AbstractNailVtoApplier.onApplyCachedSkusError.
 */
package com.renvivel.perfectlib;

public final class NailVtoErrorConsumer
        implements io.reactivex.functions.Consumer {
    public final AbstractNailVtoApplier owner;
    public final NailVtoApplier.ApplyCallback callback;

    public NailVtoErrorConsumer(AbstractNailVtoApplier owner, NailVtoApplier.ApplyCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    public static io.reactivex.functions.Consumer create(AbstractNailVtoApplier owner, NailVtoApplier.ApplyCallback callback) {
        return new NailVtoErrorConsumer(owner, callback);
    }

    @Override
    public final void accept(Object throwable) {
        // The input must be a Throwable, as it is in an onError slot; any other type throws
        // ClassCastException.
        AbstractNailVtoApplier.onApplyCachedSkusError(owner, callback, (Throwable) throwable);
    }
}
