/*
 * Runs the only task of a download small enough for one part. On start it completes the manager's
 * part-start future and, unlike a split part, sets no byte range.
 */
package download;

import app.core.Logger;

public final class SinglePartTask extends DownloadTask {
    public SinglePartTask(MultiPartTaskManager manager, BaseDownloadTask.Builder builder, int type) {
        super(builder, 1);
        this.owner = manager;
    }

    @Override
    public final void notifyPartStart() {
        Logger.info("MultiPartTaskManager", "[addDownloadTasks#" + MultiPartTaskManager.getTaskId(this.owner) + "] notifyPartStart::addDownloadTasks() #1");
        MultiPartTaskManager.completeDoneFuture(this.owner);
    }
    public MultiPartTaskManager owner;
}
