/*
 * Represents one download that, once started, runs a multipart transfer through a
 * NetworkTaskManager and then post-processes the downloaded file. start builds a MultipartDownload
 * from the task's fields and attaches a ProgressForwarder so progress reaches the task's
 * listeners. It then passes the manager's result through TempFileStager and FileMigrator, observes
 * the outcome with CleanupCallback, and completes the future obtained from getFuture. The tempFile
 * field is written by TempFileStager during that chain, and both stagers read workDir and key
 * through the static getters.
 */
package app.download2;

import androidx.annotation.NonNull;
import java.io.File;
import java.net.URI;
import java.util.Objects;
import app.thread.ThreadMode;
import app.future.ChainedFuture;
import com.google.common.util.concurrent.SettableFuture;

public final class DownloadTask extends BaseDownload {

    public final URI uri;

    public final File destinationDir;

    public final File workDir;

    /**
     * Null until start builds it; volatile so getProgress on another thread sees the assigned
     * request.
     */
    public volatile MultipartDownload request;

    /**
     * Integer.MAX_VALUE, the builder default, means no parallelism cap is passed to the request.
     */
    public final int limit;

    public final NetworkTaskManager.Priority priority;

    public final MultipartDownload.DownloadKey key;

    public final DownloadListener strategy;

    /**
     * Set by TempFileStager while the chain runs; stays null before that and whenever workDir is
     * null.
     */
    public File tempFile;

    public DownloadTask(@NonNull DownloadTaskBuilder builder) {
        // The base class gets the work directory when one is set, otherwise the destination
        // directory; e.g. workDir null and destinationDir /d gives /d.
        super(DownloadTaskBuilder.getKey(builder), DownloadTaskBuilder.getWorkDir(builder) == null ? DownloadTaskBuilder.getDestinationDir(builder) : DownloadTaskBuilder.getWorkDir(builder));
        // uri is the only field checked at construction, so a builder that never had setUri called
        // fails here with NullPointerException.
        this.uri = Objects.requireNonNull(DownloadTaskBuilder.getUri(builder));
        this.destinationDir = DownloadTaskBuilder.getDestinationDir(builder);
        this.workDir = DownloadTaskBuilder.getWorkDir(builder);
        this.limit = DownloadTaskBuilder.getLimit(builder);
        this.priority = DownloadTaskBuilder.getPriority(builder);
        this.key = DownloadTaskBuilder.getKey(builder);
        this.strategy = DownloadTaskBuilder.getStrategy(builder);
    }

    public static File getDestinationDir(DownloadTask task) {
        return task.destinationDir;
    }

    public static File setTempFile(DownloadTask task, File tempFile) {
        task.tempFile = tempFile;
        return tempFile;
    }

    public static File getTempFile(DownloadTask task) {
        return task.tempFile;
    }

    public static File getWorkDir(DownloadTask task) {
        return task.workDir;
    }

    public static MultipartDownload.DownloadKey getKey(DownloadTask task) {
        return task.key;
    }

    @Override
    public final double getProgress() {
        // Reports 0 until start has created the request.
        if (request != null) {
            return request.getProgress();
        }
        return 0;
    }

    /**
     * DownloadTaskBuilder.build calls this right after construction, so a built task is already
     * running.
     */
    public final void start(@NonNull NetworkTaskManager mgr) {
        SettableFuture<File> callback = getFuture();
        MultipartDownload.Builder reqBuilder = new MultipartDownload.Builder(uri, destinationDir)
                .setPriority(priority)
                .setKey(key)
                .setListener(strategy);
        if (limit != Integer.MAX_VALUE) {
            reqBuilder.setMaxParallelism(limit);
        }
        request = reqBuilder.build();
        // The forwarder is attached before the request is handed to mgr below, so it is in place
        // when the transfer begins.
        request.addListener(new ProgressForwarder(this));

        // The downloaded file flows through TempFileStager, then FileMigrator, and CleanupCallback
        // observes the result on any thread; callback then takes on that chain's value or failure.
        callback.setFuture(ChainedFuture.from(mgr.downloadFile(request)).
                transform(new TempFileStager(this)).
                transform(new FileMigrator(this)).
                observe(new CleanupCallback(this), ThreadMode.ANY));
    }
}
