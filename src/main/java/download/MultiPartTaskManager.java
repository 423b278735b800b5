/*
 * Runs one file download as one or more part tasks and reports the outcome as a DownloadResult
 * future. start() builds the shared request builder, then either splits a known file size into
 * parts or creates one task of unknown size. The split path hands its tasks to an AttemptCallable
 * on a static executor, which submits them to the request's TaskExecutor and retries failed parts
 * through AttemptResultCallback. When the download future settles, a FinalReportCallable cancels
 * leftover tasks and snapshots each task in errorTasks. The tasks and errorTasks lists are shared
 * across threads and guarded by the TaskExecutor's task queue monitor.
 */
package download;

import app.core.Exceptions;
import app.core.Logger;
import app.core.NullSafeCollections;
import app.thread.NamedThreadFactory;
import app.thread.ThreadMode;
import futures.FutureUtils;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListenableFutureTask;
import com.google.common.util.concurrent.SettableFuture;
import com.google.common.util.concurrent.Futures;
import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class MultiPartTaskManager {
    /**
     * Frozen view of one part task for the final report, copied from the task's snapshot plus the
     * task's own outcome.
     */
    public static final class PartSnapshot {
        public int index;
        public int status;
        public long startTime;
        public long endTime;
        public long bytesDownloaded;
        public int retryCount;
        public String etag;
        public long totalBytes;
        public List<Integer> ranges;
        public List<Integer> resumePoints;
        public Throwable error;

        public PartSnapshot(int index, DownloadTask downloadTask) {
            this.index = index;
            DownloadTask.DownloadInfo info = downloadTask.snapshot();
            this.status = info.startCount;
            this.startTime = info.responseMillis;
            this.endTime = info.responseMillis;
            this.bytesDownloaded = info.copyMillis;
            this.retryCount = info.retryCount;
            this.etag = info.settingHeader;
            this.totalBytes = info.bytesRead;
            this.ranges = info.connectTimeouts;
            this.resumePoints = info.readTimeouts;
            Throwable throwable = null;

            // Futures.getDone throws unless the task is done. A failure yields its cause, while a
            // cancellation or an unfinished task yields the thrown exception itself. A success
            // leaves error null.
            try {
                Futures.getDone(downloadTask);
            } catch (ExecutionException e) {
                throwable = e.getCause();
            } catch (Throwable e) {
                throwable = e;
            }

            this.error = throwable;
        }
    }

    /**
     * Report returned to callers of start(). complete is true only when a file is present and at
     * least one part snapshot exists.
     */
    public static final class DownloadResult {
        public URI uri;
        public File file;
        public List<PartSnapshot> parts;
        public boolean complete;

        public DownloadResult(URI uri, File file, List<PartSnapshot> parts) {
            this.uri = uri;
            this.file = file;
            this.parts = parts;
            boolean complete = false;
            if (file != null) {
                if (!NullSafeCollections.isEmptyCollection(parts)) {
                    complete = true;
                }
            }

            this.complete = complete;
        }

        public static DownloadResult create(URI uri, File file, List<PartSnapshot> parts) {
            return new DownloadResult(uri, file, parts);
        }
    }

    /**
     * Runs one round of part downloads. Its result arrives not through call() but through the
     * shared settable future, which AttemptResultCallback completes or fails.
     */
    public final class AttemptCallable implements Callable {
        public final List<BaseDownloadTask> tasks;
        public final SettableFuture<File> future;
        /**
         * Only the first round may update the executor key with the request tag.
         */
        public final boolean firstAttempt;
        // Outer manager, used by the result callback that lives in its own file
        final MultiPartTaskManager owner = MultiPartTaskManager.this;

        public AttemptCallable(List<BaseDownloadTask> tasks, SettableFuture<File> future, boolean firstAttempt) {
            this.tasks = tasks;
            this.future = future;
            this.firstAttempt = firstAttempt;
        }

        @Override
        public final Object call() {
            // The aggregate is built before submission and keeps the input order, so result i
            // belongs to task i. successfulAsList turns failed parts into nulls instead of failing
            // fast.
            ListenableFuture results = Futures.successfulAsList(this.tasks);
            MultiPartTaskManager.submitTasks(MultiPartTaskManager.this, this.tasks, this.firstAttempt);
            FutureUtils.withCallback(results, new AttemptResultCallback(this), ThreadMode.ANY);
            return null;
        }
    }

    /**
     * Builds the final DownloadResult after the download future settles. It runs as a listener of
     * that future, so getDone below never finds it unfinished.
     */
    public final class FinalReportCallable implements Callable {
        public final Future<?> future;
        public MultiPartTaskManager owner;
        public FinalReportCallable(Future<?> future) {
            this.owner = MultiPartTaskManager.this;
            this.future = future;
        }

        public final DownloadResult buildResult() {
            // Cancel whatever is still running before the report is built
            Iterator iterator = MultiPartTaskManager.getTasks(this.owner).iterator();
            while (iterator.hasNext()) {
                ListenableFuture task = (ListenableFuture) iterator.next();
                // cancel(false) does not interrupt a thread already inside a transfer, and
                // finished tasks ignore it.
                task.cancel(false);
            }
            try {
                Futures.getDone(this.future);
                URI uri = MultiPartTaskManager.getDownloadUri(this.owner);
                File file = MultiPartTaskManager.getDownloadTarget(this.owner);
                List<PartSnapshot> parts = new ArrayList<>();
                int index = 0;

                // One snapshot per task left in errorTasks, numbered by list position. A retried
                // part appears only as its latest fork.
                for (Iterator taskIterator = MultiPartTaskManager.getErrorTasks(this.owner).iterator(); taskIterator.hasNext(); ++index) {
                    DownloadTask downloadTask = (DownloadTask) taskIterator.next();
                    parts.add(new PartSnapshot(index, downloadTask));
                }

                return DownloadResult.create(uri, file, parts);
            } catch (ExecutionException e) {
                Logger.error("MultiPartTaskManager", "[FinalReportCallable#" + MultiPartTaskManager.getTaskId(this.owner) + "] call", e.getCause());
                // On any failure, including cancellation, the partial target file is deleted
                // before the cause is rethrown.
                MultiPartTaskManager.getDownloadTarget(this.owner).delete();
                throw Exceptions.propagate(e.getCause());
            } catch (Throwable e) {
                Logger.error("MultiPartTaskManager", "[FinalReportCallable#" + MultiPartTaskManager.getTaskId(this.owner) + "] call", e);
                MultiPartTaskManager.getDownloadTarget(this.owner).delete();
                throw Exceptions.propagate(e);
            }

        }

        /**
         * The byte argument is not used; this constructor just delegates to the one-argument form.
         */
        public FinalReportCallable(Future future, byte marker) {
            this(future);
        }

        @Override
        public final Object call() {
            return this.buildResult();
        }
    }

    /**
     * Set by start(). Retries fork their tasks from it, so it must exist before any attempt runs.
     */
    public BaseDownloadTask.Builder requestBuilder;
    /**
     * Shared by all managers to run AttemptCallable rounds; the part tasks themselves run on
     * threadPool.
     */
    public static final ExecutorService executor;
    /**
     * Request-supplied pool for part tasks. Its task queue is the lock for tasks, errorTasks and
     * pool resizing.
     */
    public final TaskExecutor threadPool;
    public static final AtomicInteger instanceCounter = new AtomicInteger();
    /**
     * Per-instance id taken from instanceCounter, starting at 0, used to tag log lines.
     */
    public final int taskId;
    public final URI downloadUri;
    public final File downloadTarget;
    /**
     * Request tag. It serves as the builder key, falling back to this manager when null, and is
     * pushed to the pool on the first round.
     */
    public final Object notifyTarget;
    public final TaskPriority priority;
    /**
     * Optional future that the first part to start completes with null; later sets have no effect.
     */
    public final SettableFuture<Void> doneFuture;
    public final int chunkSize;
    /**
     * Current part tasks, with retries replacing failed ones. errorTasks receives the same adds
     * and removes and feeds the final report.
     */
    public final List<BaseDownloadTask> tasks;
    public final List<DownloadTask> errorTasks;
    /**
     * 0 before start() and 1 after it, so start() can run only once.
     */
    public int status = 0;
    public final int fileSize;

    public MultiPartTaskManager(DownloadRequest request) {
        this.taskId = instanceCounter.getAndIncrement();
        this.tasks = new ArrayList();
        this.errorTasks = new ArrayList();
        TaskExecutor taskExecutor = request.taskManager;

        // The executor, URI and file are required. The tag and the part-start future may be null.
        Objects.requireNonNull(taskExecutor, "executor == null");
        this.threadPool = taskExecutor;
        URI uri = request.uri;

        Objects.requireNonNull(uri, "downloadUri == null");
        this.downloadUri = uri;
        File file = request.file;

        Objects.requireNonNull(file, "downloadTarget == null");
        this.downloadTarget = file;
        this.fileSize = 0;
        Object key = request.tag;

        this.notifyTarget = key;
        this.priority = request.priority;
        this.doneFuture = request.partStartListener;
        this.chunkSize = request.threadCount;
    }

    public final ListenableFuture<DownloadResult> start() {
        // A second call throws, so each manager downloads once.
        if (this.status != 0) {
            throw new IllegalStateException("current status is" + this.status);
        }

        this.status = 1;
        this.requestBuilder = (new BaseDownloadTask.Builder(this.downloadUri, this.downloadTarget)).setKey((this.notifyTarget == null) ? (Object) this : this.notifyTarget).setPriority(this.priority)
                                                                                  .setThreadPriority(this.chunkSize);
        Logger.info("MultiPartTaskManager", "[start#" + this.taskId + "] builder downloadUri=" + this.downloadUri);
        long startNanos = System.nanoTime();
        // A positive file size takes the multipart split with retries. Otherwise one task of
        // unknown size runs with no retry round.
        ListenableFuture tasksFuture = ((this.fileSize > 0) ? this.addDownloadTasks() : this.addDownloadTasksWithoutKnownSize());
        // StartCallback only logs the outcome and the elapsed time.
        return FutureUtils.withCallback(tasksFuture, new StartCallback(this, startNanos), ThreadMode.ANY);
    }

    public final ListenableFuture<DownloadResult> executeDownloadTasks(List<BaseDownloadTask> tasks) {
        Logger.info("MultiPartTaskManager", "[executeDownloadTaskV2#" + this.taskId + "] task count:" + tasks.size());
        // Shared by every retry round; only AttemptResultCallback completes or fails it.
        SettableFuture attemptFuture = SettableFuture.create();
        AttemptCallable att = new AttemptCallable(tasks, attemptFuture, true);
        executor.submit(att);
        ListenableFutureTask reportTask = ListenableFutureTask.create(new FinalReportCallable(attemptFuture, (byte) 0));
        ThreadMode threadMode = ThreadMode.ANY;
        // Running the report as a listener means it starts only after the attempt future is done,
        // on any thread.
        attemptFuture.addListener(reportTask, threadMode);
        // If the caller cancels the returned report future, the callback cancels the attempt
        // future and the first-round tasks.
        Futures.addCallback(reportTask, new CancelOnFailureCallback(this, reportTask, attemptFuture, tasks), threadMode);
        return reportTask;
    }

    public final void submitToExecutor(List<BaseDownloadTask> list, boolean firstAttempt) {
        Logger.info("MultiPartTaskManager", "[submitToExecutor#" + this.taskId + "] task count:" + list.size());
        // Tasks are handed to the pool under the queue lock, the same lock that guards the task
        // lists and pool resizing.
        synchronized (this.threadPool.getTaskQueue()) {
            for (BaseDownloadTask downloadTask : list) {
                this.threadPool.execute(downloadTask);
            }
            // Only the first round pushes the tag, and only when one was given.
            if (firstAttempt && this.notifyTarget != null) {
                this.threadPool.updateKey(this.notifyTarget);
            }
            return;
        }
    }

    public final void addErrorTask(DownloadTask downloadTask) {
        synchronized (this.threadPool.getTaskQueue()) {
            this.errorTasks.add(downloadTask);
        }

    }

    public final void addPartCallback(DownloadTask downloadTask, int partIndex) {
        FutureUtils.withCallback(downloadTask, new PartCallback(this, partIndex), ThreadMode.ANY);
    }

    public final void addTask(BaseDownloadTask downloadTask) {
        synchronized (this.threadPool.getTaskQueue()) {
            this.tasks.add(downloadTask);
        }

    }

    // Average progress over all current tasks
    public final double getProgress() {
        double sum = 0.0D;
        // An empty list returns 0.0 before any division. Otherwise, for example, tasks at 0.5 and
        // 1.0 average to 0.75.
        boolean empty = this.tasks.isEmpty();
        if (empty) {
            return 0.0D;
        }

        synchronized (this.threadPool.getTaskQueue()) {
            for (BaseDownloadTask downloadTask : this.tasks) {
                sum += downloadTask.getProgress();
            }

            return sum / this.tasks.size();
        }
    }

    public final ListenableFuture<DownloadResult> addDownloadTasks() {
        // Whole parts of partSize each; a trailing remainder only counts if it reaches minPartSize
        int partCount = 0;
        // Files smaller than partSize plus minPartSize get one part. If partSize were 10 and
        // minPartSize 4, size 25 goes to 15 then 5, and the 5 counts, giving 3 parts. Size 22 goes
        // to 12 then 2, and the 2 is not counted, giving 2 parts.
        if (this.fileSize >= DownloadConfig.partSize + DownloadConfig.minPartSize) {
            int remainingSize = this.fileSize;
            while (remainingSize > 0) {
                if (remainingSize >= DownloadConfig.partSize) {
                    remainingSize -= DownloadConfig.partSize;
                    ++partCount;
                } else {
                    if (remainingSize >= DownloadConfig.minPartSize) {
                        ++partCount;
                    }
                    break;
                }
            }
        } else {
            partCount = 1;
        }

        Logger.info("MultiPartTaskManager", "[addDownloadTasks#" + this.taskId + "] File size=" + this.fileSize + ", parts=" + partCount);
        ArrayList taskList;
        if (partCount == 1) {
            SinglePartTask task = new SinglePartTask(this, this.requestBuilder, 1);
            this.addTask(task);
            this.addErrorTask(task);
            // The single part is logged as part 1, while split parts use 0-based indexes.
            this.addPartCallback(task, 1);
            // This is a copy, so the removals and additions that retries make in this.tasks do not
            // shift the list the attempt indexes results against.
            taskList = new ArrayList(this.tasks);
        } else {
            int part = 0;
            while (part < partCount) {
                IndexedPartTask task = new IndexedPartTask(this, this.requestBuilder, 1, part, partCount);
                this.addTask(task);
                this.addErrorTask(task);
                this.addPartCallback(task, part);
                ++part;
            }
            taskList = new ArrayList(this.tasks);
        }
        return executeDownloadTasks(taskList);
    }

    public final ListenableFuture<DownloadResult> addDownloadTasksWithoutKnownSize() {
        Logger.info("MultiPartTaskManager", "[addDownloadTasksWithoutKnownSize#" + this.taskId + "] start");
        UnknownSizeTask task = new UnknownSizeTask(this, this.requestBuilder, 2);
        this.addTask(task);
        this.addErrorTask(task);
        this.addPartCallback(task, 1);
        // Unlike the split path, this uses the live list and sends tasks straight to the pool
        // without an AttemptCallable, so a failed task is not retried.
        List<BaseDownloadTask> currentTasks = this.tasks;
        Logger.info("MultiPartTaskManager", "[executeDownloadTask#" + this.taskId + "] task count:" + currentTasks.size());
        System.nanoTime();
        this.submitToExecutor(currentTasks, true);
        // allAsList fails as soon as any task fails, which ends the download.
        ListenableFuture allResults = Futures.allAsList(currentTasks);
        ListenableFutureTask reportTask = ListenableFutureTask.create(new FinalReportCallable(allResults, (byte) 0));
        ThreadMode threadMode = ThreadMode.ANY;
        allResults.addListener(reportTask, threadMode);
        // Cancelling the returned report future cancels allResults, which cancels the task.
        Futures.addCallback(reportTask, new CancelAggregateOnFailureCallback(this, reportTask, allResults), threadMode);
        return reportTask;
    }

    /**
     * These static accessors let the callback classes in their own files reach manager state.
     */
    public static List getTasks(MultiPartTaskManager manager) {
        return manager.tasks;
    }

    public static void submitTasks(MultiPartTaskManager manager, List<BaseDownloadTask> list, boolean firstAttempt) {
        manager.submitToExecutor(list, firstAttempt);
    }

    public static void callAddErrorTask(MultiPartTaskManager manager, DownloadTask task) {
        manager.addErrorTask(task);
    }

    /**
     * A task that is not found is logged and otherwise ignored.
     */
    public static void removeTask(MultiPartTaskManager manager, BaseDownloadTask task) {
        synchronized (manager.threadPool.getTaskQueue()) {
            boolean remove = manager.tasks.remove(task);
            if (!remove) {
                Logger.info("MultiPartTaskManager", "[removeFromGlobalTaskList#" + manager.taskId + "] NOT FOUND:" + task);
            }

        }

    }

    public static URI getDownloadUri(MultiPartTaskManager manager) {
        return manager.downloadUri;
    }

    public static void removeErrorTask(MultiPartTaskManager manager, BaseDownloadTask task) {
        synchronized (manager.threadPool.getTaskQueue()) {
            boolean remove = manager.errorTasks.remove(task);
            if (!remove) {
                Logger.info("MultiPartTaskManager", "[removeFromGlobalErrorLoggingList#" + manager.taskId + "] NOT FOUND:" + task);
            }

        }

    }

    public static File getDownloadTarget(MultiPartTaskManager manager) {
        return manager.downloadTarget;
    }

    public static ExecutorService getExecutor() {
        return executor;
    }

    public static void callAddTask(MultiPartTaskManager manager, BaseDownloadTask task) {
        manager.addTask(task);
    }

    public static int getTaskId(MultiPartTaskManager manager) {
        return manager.taskId;
    }

    public static List getErrorTasks(MultiPartTaskManager manager) {
        return manager.errorTasks;
    }

    public static BaseDownloadTask.Builder getRequestBuilder(MultiPartTaskManager manager) {
        return manager.requestBuilder;
    }

    /**
     * When the config flag is on, this halves the core size with a floor of 1 and sets the maximum
     * to match. For example, 8 becomes 4, while 1 stays 1 and nothing is logged.
     */
    public static void decreaseThreadPoolSizeIfNecessary(MultiPartTaskManager manager) {
        if (DownloadConfig.shrinkPoolOnRetry.isEnabled()) {
            synchronized (manager.threadPool.getTaskQueue()) {
                int corePoolSize = manager.threadPool.getCorePoolSize();
                int size = (corePoolSize / 2 <= 0) ? 1 : corePoolSize / 2;
                boolean newSize = corePoolSize != size;
                if (newSize) {
                    Logger.info("MultiPartTaskManager", "[decreaseThreadPoolSizeIfNecessary#" + manager.taskId + "] newPoolSize:" + size);
                    manager.threadPool.setCorePoolSize(size);
                    manager.threadPool.setMaximumPoolSize(size);
                }

            }
        }
    }

    /**
     * Any part's start completes the future; later calls find it already set and change nothing.
     */
    public static void completeDoneFuture(MultiPartTaskManager manager) {
        SettableFuture future = manager.doneFuture;
        if (future != null) {
            future.set(null);
        }

    }

    public static int getFileSize(MultiPartTaskManager manager) {
        return manager.fileSize;
    }

    static {
        // Eight fixed threads over an unbounded queue. Idle core threads exit after one second, so
        // the pool holds no threads between downloads.
        ThreadPoolExecutor executor1 = new ThreadPoolExecutor(8, 8, 1L, TimeUnit.SECONDS, new LinkedBlockingQueue(), NamedThreadFactory.fixedNamed("AttemptDownloadExecutor"));
        executor1.allowCoreThreadTimeOut(true);
        executor = executor1;
    }


}
