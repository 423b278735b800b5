/*
 * RxJava Consumer that hands each created AbstractNailVtoApplier to the CreateCallback given at
 * construction, through onSuccess.
 */
package com.renvivel.perfectlib;

public final class NailVtoCreatedConsumer implements io.reactivex.functions.Consumer {
    public final NailVtoApplier.CreateCallback callback;

    public NailVtoCreatedConsumer(NailVtoApplier.CreateCallback createCallback) {
        this.callback = createCallback;
    }

    public static io.reactivex.functions.Consumer create(NailVtoApplier.CreateCallback createCallback) {
        return new NailVtoCreatedConsumer(createCallback);
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        // The cast runs first, so a value of another type throws ClassCastException and onSuccess
        // is never called.
        this.callback.onSuccess((AbstractNailVtoApplier) obj);
    }
}
