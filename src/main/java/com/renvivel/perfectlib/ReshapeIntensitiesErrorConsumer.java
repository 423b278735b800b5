/*
 * RxJava error consumer that forwards a failure from fetching reshape intensities, with the stored
 * callback, to PhotoMakeupInternal.onGetReshapeIntensitiesError, and input that is not a Throwable
 * throws ClassCastException.
 */
package com.renvivel.perfectlib;

public final class ReshapeIntensitiesErrorConsumer implements io.reactivex.functions.Consumer {

    public final VtoApplier.ReshapeIntensitiesCallback callback;

    public ReshapeIntensitiesErrorConsumer(VtoApplier.ReshapeIntensitiesCallback callback) {
        this.callback = callback;
    }

    public static io.reactivex.functions.Consumer create(VtoApplier.ReshapeIntensitiesCallback callback) {
        return new ReshapeIntensitiesErrorConsumer(callback);
    }

    @Override
    public final void accept(Object throwable) {
        PhotoMakeupInternal.onGetReshapeIntensitiesError(callback, (Throwable) throwable);
    }
}
