/*
 * Error consumer that hands each Throwable from an RxJava stream straight to onFailure of the
 * captured NailVtoApplier.CreateCallback and does no handling of its own.
 */
package com.renvivel.perfectlib;

public final class CreateNailFailureConsumer implements io.reactivex.functions.Consumer {

    public final NailVtoApplier.CreateCallback createCallback;

    public CreateNailFailureConsumer(NailVtoApplier.CreateCallback createCallback) {
        this.createCallback = createCallback;
    }

    public static io.reactivex.functions.Consumer create(NailVtoApplier.CreateCallback createCallback) {
        return new CreateNailFailureConsumer(createCallback);
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        // The cast throws ClassCastException if anything other than a Throwable arrives.
        this.createCallback.onFailure((Throwable) obj);
    }
}
