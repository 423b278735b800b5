package com.renvivel.perfectlib;

public final class ApplyForwardErrorConsumer implements io.reactivex.functions.Consumer {
    public final VtoApplier.ApplyCallback callback;

    public ApplyForwardErrorConsumer(VtoApplier.ApplyCallback callback) {
        this.callback = callback;
    }

    public static io.reactivex.functions.Consumer create(VtoApplier.ApplyCallback callback) {
        return new ApplyForwardErrorConsumer(callback);
    }

    /**
     * Error path: the Throwable and the callback captured at creation both go to PhotoMakeupInternal.notifyFailure.
     */
    @Override
    public final void accept(java.lang.Object p0) {
        PhotoMakeupInternal.notifyFailure(callback, (Throwable) p0);
    }
}
