/*
 * RxJava Consumer that runs for each downloaded SKU file. It forwards the file, together with a
 * job handle, success and failure counters, a progress value and a listener, to
 * SkuHandler.onSkuFileDownloaded.
 */
package com.renvivel.perfectlib;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

public final class SkuDownloadFileConsumer
        implements io.reactivex.functions.Consumer {
    public final SkuDownloader.Job.Handle owner;
    /**
     * AtomicInteger lets consumers that share these counters update the same counts from different
     * threads without a lock.
     */
    public final AtomicInteger successCount;
    public final AtomicInteger failureCount;
    /**
     * A double captured by value; unlike the counters, it cannot change after construction.
     */
    public final double progress;
    public final app.download2.ProgressListener task;

    public SkuDownloadFileConsumer(SkuDownloader.Job.Handle owner, AtomicInteger successCount, AtomicInteger failureCount, double progress, app.download2.ProgressListener task) {
        this.owner = owner;
        this.successCount = successCount;
        this.failureCount = failureCount;
        this.progress = progress;
        this.task = task;
    }

    public static io.reactivex.functions.Consumer create(SkuDownloader.Job.Handle owner, AtomicInteger successCount, AtomicInteger failureCount, double progress, app.download2.ProgressListener task) {
        return new SkuDownloadFileConsumer(owner, successCount, failureCount, progress, task);
    }

    @Override
    public final void accept(Object file) {
        SkuHandler.onSkuFileDownloaded(owner, successCount, failureCount, progress, task, (File) file);
    }
}
