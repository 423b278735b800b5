package com.renvivel.perfectlib;

/**
 * Runs TagHandler.runTagCleanup with the captured listener, for scheduling on an executor or
 * handler.
 */
public final class TagCleanupRunnable implements Runnable {

    public final NetworkCore.ProgressListener progressListener;

    public TagCleanupRunnable(NetworkCore.ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public static Runnable create(NetworkCore.ProgressListener progressListener) {
        return new TagCleanupRunnable(progressListener);
    }

    @Override // java.lang.Runnable
    public final void run() {
        TagHandler.runTagCleanup(this.progressListener);
    }
}
