/*
 * Runs one part of a multipart download. When its transfer starts, it completes the manager's
 * part-start future and calls setByteRange with its part index, the manager's file size and the
 * part count.
 */
package download;

import app.core.Logger;

public final class IndexedPartTask extends DownloadTask {

    @Override
    public final void notifyPartStart() {
        Logger.info("MultiPartTaskManager", "[addDownloadTasks#" + MultiPartTaskManager.getTaskId(this.owner) + "] notifyPartStart::addDownloadTasks() #" + this.partIndex);
        MultiPartTaskManager.completeDoneFuture(this.owner);
        this.setByteRange(this.partIndex, MultiPartTaskManager.getFileSize(this.owner), this.partCount);
    }

    public IndexedPartTask(MultiPartTaskManager manager, BaseDownloadTask.Builder builder, int type, int partIndex, int partCount) {
        super(builder, 1);
        this.owner = manager;
        this.partIndex = partIndex;
        this.partCount = partCount;
    }
    public MultiPartTaskManager owner;
    public int partIndex;
    public int partCount;
}
