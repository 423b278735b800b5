package com.renvivel.perfectlib;

/**
 * Reports a failure to read reshape intensities to the callback. The accepted value must be a
 * Throwable.
 */
public final class ReshapeErrorConsumer3 implements io.reactivex.functions.Consumer {

    public final VtoApplier.ReshapeIntensitiesCallback callback;

    public ReshapeErrorConsumer3(VtoApplier.ReshapeIntensitiesCallback callback) {
        this.callback = callback;
    }

    public static io.reactivex.functions.Consumer create(VtoApplier.ReshapeIntensitiesCallback callback) {
        return new ReshapeErrorConsumer3(callback);
    }

    @Override
    public final void accept(Object throwable) {
        PhotoMakeupInternal.onGetReshapeIntensitiesError(callback, (Throwable) throwable);
    }
}
