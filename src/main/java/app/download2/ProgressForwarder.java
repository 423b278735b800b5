/*
 * Relays progress reported by a MultipartDownload to the listeners of the DownloadTask that
 * attached it.
 */
package app.download2;

public class ProgressForwarder implements ProgressListener {

    public DownloadTask task;

    public ProgressForwarder(DownloadTask task) {
        this.task = task;
    }

    @Override
    public void onProgress(double progress) {
        this.task.notifyListeners(progress);
    }
}
