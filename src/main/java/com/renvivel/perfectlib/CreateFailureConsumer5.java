package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

public final class CreateFailureConsumer5 implements Consumer {
    public final PhotoMakeup.CreateCallback callback;

    public CreateFailureConsumer5(PhotoMakeup.CreateCallback callback) {
        this.callback = callback;
    }

    public static Consumer create(PhotoMakeup.CreateCallback callback) {
        return new CreateFailureConsumer5(callback);
    }

    @Override
    public final void accept(Object obj) {
        // Reports straight to onFailure with no intermediate handler. The emitted item must be a
        // Throwable.
        this.callback.onFailure((Throwable) obj);
    }
}
