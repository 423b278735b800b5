/*
 * Bridges an RxJava error path to PhotoMakeupInternal. The callback is fixed when the consumer is
 * built and is passed along with each Throwable the consumer receives.
 */
package com.renvivel.perfectlib;

import io.reactivex.functions.Consumer;

/**
 * Sends an emitted Throwable, together with the bound apply callback, to
 * PhotoMakeupInternal.onApplySkusError.
 */
public final class ApplyErrorConsumer implements Consumer {
    public final VtoApplier.ApplyCallback callback;

    public ApplyErrorConsumer(VtoApplier.ApplyCallback applyCallback) {
        this.callback = applyCallback;
    }

    public static Consumer create(VtoApplier.ApplyCallback applyCallback) {
        return new ApplyErrorConsumer(applyCallback);
    }

    @Override
    public final void accept(Object obj) {
        // The cast fails with ClassCastException for anything that is not a Throwable.
        PhotoMakeupInternal.onApplySkusError(this.callback, (Throwable) obj);
    }
}
