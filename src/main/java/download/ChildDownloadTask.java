/*
 * A download task that runs on top of a parent task: when its part starts, it takes over the
 * parent's byte range and the number of bytes already copied.
 */
package download;

public final class ChildDownloadTask extends DownloadTask {

    // 父Task，当前任务在父任务的基础上建立的
    public DownloadTask parentTask;

    public ChildDownloadTask(
        Builder builder,
        int type,
        int retryCount,
        DownloadTask parentTask) {
        super(builder, type, 0);
        this.parentTask = parentTask;
    }

    @Override
    public final void notifyPartStart() {
        // 复制分片信息到当前Task中
        copyRangeFrom(parentTask);
    }

}
