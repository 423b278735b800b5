package com.renvivel.perfectlib;

/**
 * Error path for the GUID lookup. It forwards the Throwable, the captured effect converter and the
 * callback to MakeupCamInternal.handleMappingError.
 */
public final class ApplyMappingErrorConsumer implements io.reactivex.functions.Consumer {
    public final app.collect.ListConverter effect;
    public final com.renvivel.perfectlib.VtoApplier.ApplyCallback callback;

    public ApplyMappingErrorConsumer(app.collect.ListConverter effect, com.renvivel.perfectlib.VtoApplier.ApplyCallback callback) {
        this.effect = effect;
        this.callback = callback;
    }

    public static io.reactivex.functions.Consumer create(app.collect.ListConverter effect, com.renvivel.perfectlib.VtoApplier.ApplyCallback callback) {
        return new ApplyMappingErrorConsumer(effect, callback);
    }

    @Override
    public final void accept(Object error) {
        com.renvivel.perfectlib.MakeupCamInternal.handleMappingError(this.effect, this.callback, (Throwable) error);
    }
}
