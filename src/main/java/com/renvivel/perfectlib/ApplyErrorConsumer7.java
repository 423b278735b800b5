package com.renvivel.perfectlib;

public final class ApplyErrorConsumer7 implements io.reactivex.functions.Consumer {
    public final VtoApplier.ApplyCallback callback;

    public ApplyErrorConsumer7(VtoApplier.ApplyCallback callback) {
        this.callback = callback;
    }

    public static io.reactivex.functions.Consumer create(VtoApplier.ApplyCallback callback) {
        return new ApplyErrorConsumer7(callback);
    }

    /**
     * Error path: the Throwable and the callback captured at creation both go to onApplyError.
     */
    @Override
    public final void accept(java.lang.Object p0) {
        PhotoMakeupInternal.notifyFailure(callback, (Throwable) p0);
    }
}
