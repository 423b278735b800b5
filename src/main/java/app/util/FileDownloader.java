/*
 * Holds the shared executors and RxJava schedulers for downloads, and runs zip handling through
 * FileCopier. unzipAsync wraps the synchronous unzip in an UnzipCallable and runs it on the single
 * download thread. unzipAfter chains the same work onto a pending download future.
 */
package app.util;

import io.reactivex.Scheduler;
import io.reactivex.Single;

import com.google.common.util.concurrent.ListenableFuture;
import app.thread.NamedThreadFactory;
import download.FileCopier;

import java.io.File;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class FileDownloader {
    /**
     * A single thread, so work on downloadScheduler, including every unzipAsync task, runs one job
     * at a time in submission order.
     */
    public static final Executor downloadExecutor = Executors.newSingleThreadExecutor(NamedThreadFactory.fixedNamed(
            "FileDownloader"));
    public static final Scheduler downloadScheduler = io.reactivex.schedulers.Schedulers.from(downloadExecutor);

    public static final int cpuCount = Runtime.getRuntime().availableProcessors();
    /**
     * Twice the processor count minus one; 4 processors give 7 threads and 1 processor gives 1, so
     * the pool size is never below 1.
     */
    public static final int corePoolSize = (cpuCount << 1) - 1;
    public static final int maxPoolSize = corePoolSize;
    public static final TimeUnit keepAliveUnit = TimeUnit.SECONDS;

    public static final Executor backgroundExecutor;

    public static final Scheduler backgroundScheduler;

    static {
        // Core and maximum sizes are equal and the queue is unbounded, so the pool never grows
        // past corePoolSize and extra tasks wait in the queue.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(maxPoolSize,
                maxPoolSize, 30L, keepAliveUnit, new LinkedBlockingQueue<Runnable>(),
                NamedThreadFactory.countingNamed("SkuAndLookDownloadExecutor#"));
        // Lets even core threads end after 30 idle seconds, so an idle pool holds no threads.
        executor.allowCoreThreadTimeOut(true);
        backgroundExecutor = executor;
        backgroundScheduler = io.reactivex.schedulers.Schedulers.from(backgroundExecutor);
    }

    public static File unzip(final File zipFile, final File destinationFolder) {
        FileCopier.copy(zipFile, destinationFolder);
        return destinationFolder;
    }

    /**
     * Nothing runs until the Single is subscribed; the cast is needed because UnzipCallable.create
     * returns a raw Callable.
     */
    public static Single<File> unzipAsync(final File zipFile, final File destinationFolder) {
        return Single.fromCallable((java.util.concurrent.Callable<File>) UnzipCallable.create(zipFile, destinationFolder)).subscribeOn(downloadScheduler);
    }

    public static ListenableFuture<File> unzipAfter(final ListenableFuture<File> downloadResult,
                                               final File destinationFolder) {
        return FileCopier.copyAfter(downloadResult, destinationFolder, downloadExecutor);
    }
}
