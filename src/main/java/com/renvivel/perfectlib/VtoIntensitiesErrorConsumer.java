package com.renvivel.perfectlib;

/**
 * Failure sink for an intensities query that passes the error to the caller's callback through
 * PhotoMakeupInternal.
 */
public final class VtoIntensitiesErrorConsumer
        implements io.reactivex.functions.Consumer {
    public final VtoApplier.IntensitiesCallback callback;

    public VtoIntensitiesErrorConsumer(VtoApplier.IntensitiesCallback callback) {
        this.callback = callback;
    }

    public static io.reactivex.functions.Consumer create(VtoApplier.IntensitiesCallback callback) {
        return new VtoIntensitiesErrorConsumer(callback);
    }

    /**
     * Non-Throwable input fails the cast.
     */
    @Override
    public final void accept(Object throwable) {
        PhotoMakeupInternal.onGetIntensitiesError(callback, (Throwable) throwable);
    }
}
