/*
 * A chained builder that collects the settings for one download: priority, split count, tag,
 * source URI, target file and an optional part-start future. build then hands the request to a new
 * MultiPartTaskManager.
 */
package download;

import com.google.common.util.concurrent.SettableFuture;
import java.io.File;
import java.net.URI;
import java.util.Objects;

public final class DownloadRequest {

    // 优先级
    public TaskPriority priority = TaskPriority.FOREGROUND;
    // 任务的分片数量
    public int threadCount = 0;
    public Object tag;
    public File file;
    // 文件在服务器上的地址
    public URI uri;

    public SettableFuture<Void> partStartListener;

    public final TaskExecutor taskManager;

    public DownloadRequest(TaskExecutor taskManager) {
        this.taskManager = taskManager;
    }

    public final DownloadRequest setThreadCount(int threadCount) {
        this.threadCount = threadCount;
        return this;
    }

    public final DownloadRequest setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    /**
     * Sets the source and the target together; neither one is checked for null here.
     */
    public final DownloadRequest setDestination(URI uri, File file) {
        this.uri = uri;
        this.file = file;
        return this;
    }

    public final DownloadRequest setPriority(TaskPriority priority) {
        Objects.requireNonNull(priority, "priority == null");
        this.priority = priority;
        return this;
    }

    /**
     * Only the priority and this listener are null-checked, and both throw NullPointerException at
     * once.
     */
    public final DownloadRequest setPartStartListener(SettableFuture<Void> partStartListener) {
        Objects.requireNonNull(partStartListener, "onPartStart == null");
        this.partStartListener = partStartListener;
        return this;
    }

    public final MultiPartTaskManager build() {
        return new MultiPartTaskManager(this);
    }

}
