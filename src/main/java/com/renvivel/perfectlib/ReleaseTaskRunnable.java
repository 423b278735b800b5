/*
 * Runnable that, when run, calls ApplyEffectUtility.reportProgressValue with the progress listener
 * and the NetworkCore.KeyValue.DoubleKeyValue captured at construction.
 */
package com.renvivel.perfectlib;

public final class ReleaseTaskRunnable implements Runnable {

    public final app.download2.ProgressListener progressListener;

    /**
     * Read only when run executes, not when the task is built.
     */
    public final NetworkCore.KeyValue.DoubleKeyValue keyValue;

    public ReleaseTaskRunnable(app.download2.ProgressListener progressListener, NetworkCore.KeyValue.DoubleKeyValue doubleKeyValue) {
        this.progressListener = progressListener;
        this.keyValue = doubleKeyValue;
    }

    public static Runnable create(app.download2.ProgressListener progressListener, NetworkCore.KeyValue.DoubleKeyValue doubleKeyValue) {
        return new ReleaseTaskRunnable(progressListener, doubleKeyValue);
    }

    @Override // java.lang.Runnable
    public final void run() {
        ApplyEffectUtility.reportProgressValue(this.progressListener, this.keyValue);
    }
}
