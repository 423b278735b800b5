package com.renvivel.perfectlib;

/**
 * Failure sink for an intensities query that passes the error to the caller's callback through
 * CoreRenderer.
 */
public final class VtoIntensitiesErrorConsumer
        implements StreamFunctions.Consumer {
    public final VtoApplier.IntensitiesCallback callback;

    public VtoIntensitiesErrorConsumer(VtoApplier.IntensitiesCallback callback) {
        this.callback = callback;
    }

    public static StreamFunctions.Consumer create(VtoApplier.IntensitiesCallback callback) {
        return new VtoIntensitiesErrorConsumer(callback);
    }

    /**
     * Non-Throwable input fails the cast.
     */
    @Override
    public final void accept(Object throwable) {
        CoreRenderer.onGetIntensitiesFailure(callback, (Throwable) throwable);
    }
}
