/*
 * Runnable that captures a nail applier, the failure it hit and the caller's callback, so the
 * failure report can be deferred and run later through
 * AbstractNailVtoApplier.notifyGetEffectIdsFailure on whatever executor receives this task.
 */
package com.renvivel.perfectlib;

public final class ErrorCallbackTask implements Runnable {

    public final AbstractNailVtoApplier owner;

    /**
     * Stored exactly as captured; run neither inspects nor wraps it.
     */
    public final Throwable error;

    public final NailVtoApplier.EffectIdCallback callback;

    public ErrorCallbackTask(AbstractNailVtoApplier owner, Throwable error, NailVtoApplier.EffectIdCallback callback) {
        this.owner = owner;
        this.error = error;
        this.callback = callback;
    }

    public static Runnable create(AbstractNailVtoApplier owner, Throwable error, NailVtoApplier.EffectIdCallback callback) {
        return new ErrorCallbackTask(owner, error, callback);
    }

    @Override
    public final void run() {
        AbstractNailVtoApplier.notifyGetEffectIdsFailure(owner, error, callback);
    }
}
