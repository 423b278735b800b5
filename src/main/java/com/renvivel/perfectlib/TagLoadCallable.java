/*
 * Callable that defers TagHandler.prepareSync until call() runs, then returns its result; the
 * ProgressListener and SyncType are fixed at construction.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

public final class TagLoadCallable implements Callable {
    public final app.download2.ProgressListener task;
    public final TagHandler.SyncType tagCallback;

    public TagLoadCallable(final app.download2.ProgressListener task, final TagHandler.SyncType tagCallback) {
        this.task = task;
        this.tagCallback = tagCallback;
    }

    public static Callable create(final app.download2.ProgressListener task, final TagHandler.SyncType tagCallback) {
        return new TagLoadCallable(task, tagCallback);
    }

    @Override
    public final Object call() {
        // Each call() runs prepareSync again; no result is kept.
        return TagHandler.prepareSync(this.task, this.tagCallback);
    }
}
