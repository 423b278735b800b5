package com.renvivel.perfectlib;

/**
 * Forwards each Throwable straight to onFailure; a null callback throws NullPointerException here,
 * not at construction.
 */
public final class CreateFailureConsumer2 implements io.reactivex.functions.Consumer {

    public final NailVtoApplier.CreateCallback createCallback;

    public CreateFailureConsumer2(NailVtoApplier.CreateCallback createCallback) {
        this.createCallback = createCallback;
    }

    public static io.reactivex.functions.Consumer create(NailVtoApplier.CreateCallback createCallback) {
        return new CreateFailureConsumer2(createCallback);
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        this.createCallback.onFailure((Throwable) obj);
    }
}
