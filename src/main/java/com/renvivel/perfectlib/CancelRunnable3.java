/*
 * Wraps a Cancelable so that cancelling it can be scheduled or posted as a Runnable; running it
 * calls cancel on the captured object.
 */
package com.renvivel.perfectlib;

public final class CancelRunnable3 implements Runnable {
    public final Cancelable cancelable;

    public CancelRunnable3(Cancelable cancelable) {
        this.cancelable = cancelable;
    }

    public static Runnable create(Cancelable cancelable) {
        return new CancelRunnable3(cancelable);
    }

    @Override
    public final void run() {
        this.cancelable.cancel();
    }
}
