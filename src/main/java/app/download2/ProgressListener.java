package app.download2;

/** For progress feedback of download events. */
public interface ProgressListener {
    /**
     * Callback method for current downloading progress.
     *
     * @param percentage the current download progress
     */
    void onProgress(double percentage);
}
