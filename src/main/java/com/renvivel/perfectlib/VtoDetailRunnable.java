/*
 * Posting this to an executor runs returnEmptyPatterns with the callback held since construction,
 * on the executor's thread rather than on the thread that posted it.
 */
package com.renvivel.perfectlib;

/**
 * Runnable that hands the captured callback to VtoDetail.PatternMajorDetail.notifyCallback.
 */
public final class VtoDetailRunnable implements Runnable {
    public final VtoObject.Callback callback;

    public VtoDetailRunnable(VtoObject.Callback callback) {
        this.callback = callback;
    }

    public static Runnable create(VtoObject.Callback callback) {
        return new VtoDetailRunnable(callback);
    }

    @Override
    public void run() {
        VtoDetail.PatternMajorDetail.returnEmptyPatterns(callback);
    }
}
