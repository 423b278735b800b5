/*
 * Runnable that, when run, passes the captured ProgressListener to SkuHandler.releaseTask; each
 * run() repeats that call.
 */
package com.renvivel.perfectlib;

public final class SkuReleaseTask implements Runnable {
    public final app.download2.ProgressListener task;

    public SkuReleaseTask(final app.download2.ProgressListener task) {
        this.task = task;
    }

    public static Runnable create(final app.download2.ProgressListener task) {
        return new SkuReleaseTask(task);
    }

    @Override
    public final void run() {
        SkuHandler.releaseTask(this.task);
    }
}
