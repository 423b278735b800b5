/*
 * Runnable that defers the TagHandler.setProgressStarted call on the ProgressListener captured at
 * construction until run is invoked, and each run repeats that call.
 */
package com.renvivel.perfectlib;

/**
 * Start sync tags.
 *
 * @see TagHandler#setProgressStarted(app.download2.ProgressListener)
 */
public final class TagSyncRunnable implements Runnable {
    public final app.download2.ProgressListener task;

    public TagSyncRunnable(app.download2.ProgressListener task) {
        this.task = task;
    }

    public static Runnable create(app.download2.ProgressListener task) {
        return new TagSyncRunnable(task);
    }

    @Override
    public void run() {
        TagHandler.setProgressStarted(task);
    }
}
