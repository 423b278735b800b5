/*
 * Lets the empty wearing-styles reply to a VtoObject callback be posted as a task, so it runs on
 * whichever thread executes it.
 */
package com.renvivel.perfectlib;

/**
 * Runnable passing the captured callback to EmptyVtoDetail.returnEmptyWearingStyles.
 */
public final class CallbackEmptyWearingStylesRunnable implements Runnable {
    public final VtoObject.Callback callback;

    public CallbackEmptyWearingStylesRunnable(VtoObject.Callback callback) {
        this.callback = callback;
    }

    /**
     * Factory typed as Runnable; the callback is final, so each run replies to the same callback.
     */
    public static Runnable create(VtoObject.Callback callback) {
        return new CallbackEmptyWearingStylesRunnable(callback);
    }

    @Override
    public void run() {
        EmptyVtoDetail.returnEmptyWearingStyles(callback);
    }
}
