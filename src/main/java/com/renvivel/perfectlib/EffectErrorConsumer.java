/*
 * RxJava error consumer that holds one apply callback; it casts each received object to Throwable
 * and passes it with that callback to PhotoMakeupInternal.onSetIntensitiesError.
 */
package com.renvivel.perfectlib;

public final class EffectErrorConsumer implements io.reactivex.functions.Consumer {

    public final VtoApplier.ApplyCallback callback;

    public EffectErrorConsumer(VtoApplier.ApplyCallback callback) {
        this.callback = callback;
    }

    public static io.reactivex.functions.Consumer create(VtoApplier.ApplyCallback callback) {
        return new EffectErrorConsumer(callback);
    }

    @Override
    public final void accept(Object error) {
        PhotoMakeupInternal.onSetIntensitiesError(callback, (Throwable) error);
    }
}
