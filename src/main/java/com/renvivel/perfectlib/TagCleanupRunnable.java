/*
 * Runnable that calls TagHandler.setProgressInserted with the progress listener captured at
 * construction; it has no other state and can be run as a deferred step.
 */
package com.renvivel.perfectlib;

public final class TagCleanupRunnable implements Runnable {

    public final app.download2.ProgressListener progressListener;

    public TagCleanupRunnable(app.download2.ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public static Runnable create(app.download2.ProgressListener progressListener) {
        return new TagCleanupRunnable(progressListener);
    }

    @Override // java.lang.Runnable
    public final void run() {
        TagHandler.setProgressInserted(this.progressListener);
    }
}
