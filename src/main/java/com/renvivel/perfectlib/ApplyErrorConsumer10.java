package com.renvivel.perfectlib;

/**
 * Forwards a failure from clearing effects to the apply callback. The accepted value must be a
 * Throwable.
 */
public final class ApplyErrorConsumer10 implements iu.d_2 {

    public final VtoApplier.ApplyCallback callback;

    public ApplyErrorConsumer10(VtoApplier.ApplyCallback callback) {
        this.callback = callback;
    }

    public static iu.d_2 create(VtoApplier.ApplyCallback callback) {
        return new ApplyErrorConsumer10(callback);
    }

    @Override
    public final void accept(Object throwable) {
        MakeupCamInternal.handleClearEffectsError(callback, (Throwable) throwable);
    }
}
