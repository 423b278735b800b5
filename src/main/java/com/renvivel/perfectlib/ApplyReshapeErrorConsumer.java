package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

/**
 * Consumer that forwards each Throwable, together with the stored callback, to
 * MakeupCamInternal.handleReshapeError. Non-Throwable input fails the cast.
 */
public final class ApplyReshapeErrorConsumer implements Consumer {
    public final VtoApplier.ApplyCallback callback;

    public ApplyReshapeErrorConsumer(VtoApplier.ApplyCallback applyCallback) {
        this.callback = applyCallback;
    }

    public static Consumer create(VtoApplier.ApplyCallback applyCallback) {
        return new ApplyReshapeErrorConsumer(applyCallback);
    }

    @Override // io.reactivex.functions.Consumer
    public void accept(Object obj) {
        MakeupCamInternal.handleReshapeError(this.callback, (Throwable) obj);
    }
}
