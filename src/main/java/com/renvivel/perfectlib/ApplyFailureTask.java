/*
 * Packages an apply callback and an error into a Runnable. The report through
 * MakeupCamInternal.notifyApplyFailure then happens on whichever thread or executor later runs it,
 * not when it is created.
 */
package com.renvivel.perfectlib;

public final class ApplyFailureTask
    implements Runnable
{
    public final VtoApplier.ApplyCallback callback;
    public final Throwable error;

    public ApplyFailureTask(VtoApplier.ApplyCallback callback, Throwable error)
    {
        this.callback = callback;
        this.error = error;
    }

    public static Runnable create(VtoApplier.ApplyCallback callback, Throwable error)
    {
        return new ApplyFailureTask(callback, error);
    }

    @Override
    public final void run()
    {
        MakeupCamInternal.notifyApplyFailure(this.callback, this.error);
    }
}
