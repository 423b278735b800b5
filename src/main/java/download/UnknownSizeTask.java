/*
 * Runs the lone task of a download whose size is not known. On start it completes the manager's
 * part-start future and sets no byte range; it passes type 2 to its base.
 */
package download;

import app.core.Logger;

public final class UnknownSizeTask extends DownloadTask {
    public UnknownSizeTask(MultiPartTaskManager manager, BaseDownloadTask.Builder builder, int type) {
        super(builder, 2);
        this.owner = manager;
    }

    @Override
    public final void notifyPartStart() {
        Logger.info("MultiPartTaskManager", "[addDownloadTasksWithoutKnownSize#" + MultiPartTaskManager.getTaskId(this.owner) + "] notifyPartStart::addDownloadTasksWithoutKnownSize() #1");
        MultiPartTaskManager.completeDoneFuture(this.owner);
    }
    public MultiPartTaskManager owner;
}
