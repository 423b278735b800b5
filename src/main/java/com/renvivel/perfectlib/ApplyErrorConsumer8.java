package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

/**
 * Consumer that forwards each Throwable, together with the stored callback, to
 * MakeupCamInternal.handleReshapeError. Non-Throwable input fails the cast.
 */
public final class ApplyErrorConsumer8 implements Consumer {
    public final VtoApplier.ApplyCallback callback;

    public ApplyErrorConsumer8(VtoApplier.ApplyCallback applyCallback) {
        this.callback = applyCallback;
    }

    public static Consumer create(VtoApplier.ApplyCallback applyCallback) {
        return new ApplyErrorConsumer8(applyCallback);
    }

    @Override // io.reactivex.functions.Consumer
    public void accept(Object obj) {
        MakeupCamInternal.handleReshapeError(this.callback, (Throwable) obj);
    }
}
