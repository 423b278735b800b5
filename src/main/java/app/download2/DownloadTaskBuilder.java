/*
 * Collects the settings for a DownloadTask and, in build, both constructs and starts it. uri,
 * destinationDir and workDir start null. The other fields default to no parallelism limit
 * (Integer.MAX_VALUE), NORMAL priority, DownloadKeys.DEFAULT_KEY and the DownloadListener.NO_OP
 * strategy. The static getters are what the DownloadTask constructor reads. Because the task
 * copies the field values when it is constructed, changing the builder after build does not affect
 * a task that was already built.
 */
package app.download2;

import androidx.annotation.NonNull;
import java.io.File;
import java.net.URI;
import java.util.Objects;

public final class DownloadTaskBuilder {

    public URI uri;
    public File destinationDir;
    /**
     * Leaving this null keeps the download in destinationDir, because TempFileStager and
     * FileMigrator then return their input unchanged.
     */
    public File workDir;
    /**
     * DownloadTask.start checks for this exact value and only calls setMaxParallelism for any
     * other value.
     */
    public int limit = Integer.MAX_VALUE;
    public NetworkTaskManager.Priority priority = NetworkTaskManager.Priority.NORMAL;
    public MultipartDownload.DownloadKey key = DownloadKeys.DEFAULT_KEY;
    public DownloadListener strategy = DownloadListener.NO_OP;

    public final DownloadTaskBuilder setUri(@NonNull URI uri) {
        Objects.requireNonNull(uri);
        this.uri = uri;
        return this;
    }

    public final DownloadTaskBuilder setDestinationDir(@NonNull File destinationDir) {
        Objects.requireNonNull(destinationDir);
        this.destinationDir = destinationDir;
        return this;
    }

    public final DownloadTaskBuilder setWorkDir(@NonNull File workDir) {
        Objects.requireNonNull(workDir);
        this.workDir = workDir;
        return this;
    }

    /**
     * No range check here; any value other than Integer.MAX_VALUE reaches
     * MultipartDownload.Builder.setMaxParallelism unchanged.
     */
    public final DownloadTaskBuilder setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    public final DownloadTaskBuilder setPriority(@NonNull NetworkTaskManager.Priority priority) {
        this.priority = Objects.requireNonNull(priority, "priority can't be null");
        return this;
    }

    public final DownloadTaskBuilder setKey(@NonNull MultipartDownload.DownloadKey key) {
        Objects.requireNonNull(key, "key can't be null");
        this.key = key;
        return this;
    }

    /**
     * Unlike the other setters, there is no null check, so a null replaces the NO_OP default and
     * is passed to MultipartDownload.Builder.setListener as is.
     */
    public final DownloadTaskBuilder setStrategy(DownloadListener strategy) {
        this.strategy = strategy;
        return this;
    }

    /**
     * Returns a download that has already been submitted to mgr; no separate start call is needed
     * or expected by callers.
     */
    public final Download build(@NonNull NetworkTaskManager mgr) {
        final DownloadTask ret = new DownloadTask(this);
        ret.start(mgr);
        return ret;
    }

    public static URI getUri(DownloadTaskBuilder builder) {
        return builder.uri;
    }

    public static File getDestinationDir(DownloadTaskBuilder builder) {
        return builder.destinationDir;
    }

    public static File getWorkDir(DownloadTaskBuilder builder) {
        return builder.workDir;
    }

    public static int getLimit(DownloadTaskBuilder builder) {
        return builder.limit;
    }

    public static NetworkTaskManager.Priority getPriority(DownloadTaskBuilder builder) {
        return builder.priority;
    }

    public static MultipartDownload.DownloadKey getKey(DownloadTaskBuilder builder){
        return builder.key;
    }

    public static DownloadListener getStrategy(DownloadTaskBuilder builder) {
        return builder.strategy;
    }

}
