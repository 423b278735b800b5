/*
 * RxJava consumer for failed PhotoMakeup creation: it forwards each Throwable it receives straight
 * to the create callback's onFailure.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

public final class CreatePhotoMakeupFailureConsumer implements Consumer {
    public final PhotoMakeup.CreateCallback callback;

    public CreatePhotoMakeupFailureConsumer(PhotoMakeup.CreateCallback callback) {
        this.callback = callback;
    }

    public static Consumer create(PhotoMakeup.CreateCallback callback) {
        return new CreatePhotoMakeupFailureConsumer(callback);
    }

    @Override
    public final void accept(Object obj) {
        // The cast fails for any value that is not a Throwable.
        this.callback.onFailure((Throwable) obj);
    }
}
