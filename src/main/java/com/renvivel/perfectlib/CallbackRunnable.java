/*
 * Wraps a VtoObject.Callback in a Runnable so it can be posted or scheduled. run() passes the
 * callback to VtoDetail.CallbackHelper.invokeCallback and does not call it directly.
 */
package com.renvivel.perfectlib;

public final class CallbackRunnable implements Runnable {
    public final VtoObject.Callback callback;

    public CallbackRunnable(VtoObject.Callback callback) {
        this.callback = callback;
    }

    public static Runnable create(VtoObject.Callback callback) {
        return new CallbackRunnable(callback);
    }

    @Override // java.lang.Runnable
    public final void run() {
        VtoDetail.CallbackHelper.invokeCallback(callback);
    }
}
