package com.renvivel.perfectlib;

public final class ApplyErrorConsumer7 implements RxFunctions.Consumer {
    public final VtoApplier.ApplyCallback callback;

    public ApplyErrorConsumer7(VtoApplier.ApplyCallback callback) {
        this.callback = callback;
    }

    public static RxFunctions.Consumer create(VtoApplier.ApplyCallback callback) {
        return new ApplyErrorConsumer7(callback);
    }

    /**
     * Error path: the Throwable and the callback captured at creation both go to onApplyError.
     */
    @Override
    public final void accept(java.lang.Object p0) {
        PhotoMakeupInternal.onApplyError(callback, (Throwable) p0);
    }
}
