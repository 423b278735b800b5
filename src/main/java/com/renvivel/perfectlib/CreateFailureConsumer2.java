package com.renvivel.perfectlib;

/**
 * Forwards each Throwable straight to onFailure; a null callback throws NullPointerException here,
 * not at construction.
 */
public final class CreateFailureConsumer2 implements Functions.Consumer {

    public final NailVtoApplier.CreateCallback createCallback;

    public CreateFailureConsumer2(NailVtoApplier.CreateCallback createCallback) {
        this.createCallback = createCallback;
    }

    public static Functions.Consumer create(NailVtoApplier.CreateCallback createCallback) {
        return new CreateFailureConsumer2(createCallback);
    }

    @Override // Functions.Consumer
    public final void accept(Object obj) {
        this.createCallback.onFailure((Throwable) obj);
    }
}
