/*
 * RxJava Consumer that keeps one apply callback per instance; create builds a new one on every
 * call and returns it as a raw Consumer.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

/**
 * Error consumer that routes a Throwable and the stored apply callback to
 * PhotoMakeupInternal.onSetReshapeIntensitiesError.
 */
public final class VtoSetReshapeIntensitiesErrorConsumer implements Consumer {
    public final VtoApplier.ApplyCallback callback;

    public VtoSetReshapeIntensitiesErrorConsumer(VtoApplier.ApplyCallback applyCallback) {
        this.callback = applyCallback;
    }

    public static Consumer create(VtoApplier.ApplyCallback applyCallback) {
        return new VtoSetReshapeIntensitiesErrorConsumer(applyCallback);
    }

    @Override // io.reactivex.functions.Consumer
    public void accept(Object obj) {
        // Any item that is not a Throwable fails the cast with ClassCastException.
        PhotoMakeupInternal.onSetReshapeIntensitiesError(this.callback, (Throwable) obj);
    }
}
