/*
 * Wraps a ProgressListener so it can be posted as a Runnable; each run() passes it to
 * TagHandler.handleProgress, which does the actual work.
 */
package com.renvivel.perfectlib;

import app.download2.ProgressListener;

public final class ProgressRunnable implements Runnable {
    public final ProgressListener task;

    public ProgressRunnable(ProgressListener task) {
        this.task = task;
    }

    public static Runnable create(ProgressListener task) {
        return new ProgressRunnable(task);
    }

    @Override
    public final void run() {
        TagHandler.handleProgress(task);
    }
}
