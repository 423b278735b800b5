/*
 * Runnable that calls resetInitState on the SdkInitHandler captured at construction each time it
 * runs, and create wraps a handler in a new instance.
 */
package com.renvivel.perfectlib;

public final class ReleaseSdkInitStateRunnable implements Runnable {
    public final app.sdkinit.SdkInitHandler task;

    public ReleaseSdkInitStateRunnable(app.sdkinit.SdkInitHandler task) {
        this.task = task;
    }

    public static Runnable create(final app.sdkinit.SdkInitHandler task) {
        return new ReleaseSdkInitStateRunnable(task);
    }

    @Override
    public void run() {
        task.resetInitState();
    }
}
