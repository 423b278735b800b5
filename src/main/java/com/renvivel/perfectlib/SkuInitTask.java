/*
 * Runnable that, when run, passes the captured ProgressListener to SkuHandler.initTask; each run()
 * repeats that call.
 */
package com.renvivel.perfectlib;

public final class SkuInitTask implements Runnable {
    public final app.download2.ProgressListener task;

    public SkuInitTask(final app.download2.ProgressListener task) {
        this.task = task;
    }

    public static Runnable create(final app.download2.ProgressListener task) {
        return new SkuInitTask(task);
    }

    @Override
    public final void run() {
        SkuHandler.initTask(this.task);
    }
}
