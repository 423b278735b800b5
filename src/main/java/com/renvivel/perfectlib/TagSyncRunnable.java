package com.renvivel.perfectlib;

/**
 * Start sync tags.
 *
 * @see TagHandler#syncTags(Download.ProgressListener)
 */
public final class TagSyncRunnable implements Runnable {
    public final Download.ProgressListener task;

    public TagSyncRunnable(Download.ProgressListener task) {
        this.task = task;
    }

    public static Runnable create(Download.ProgressListener task) {
        return new TagSyncRunnable(task);
    }

    @Override
    public void run() {
        // The progress listener is fixed at construction and passed to every run of this Runnable.
        TagHandler.syncTags(task);
    }
}
