package com.renvivel.perfectlib;

/**
 * Runnable passing the captured callback to EmptyVtoDetail.returnEmptyWearingStyles.
 */
public final class CallbackRunnable2 implements Runnable {
    public final VtoObject.Callback callback;

    public CallbackRunnable2(VtoObject.Callback callback) {
        this.callback = callback;
    }

    public static Runnable create(VtoObject.Callback callback) {
        return new CallbackRunnable2(callback);
    }

    @Override
    public void run() {
        EmptyVtoDetail.returnEmptyWearingStyles(callback);
    }
}
