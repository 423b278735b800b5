/*
 * Forwards download progress from the multipart request to updateProgress, which rescales it into
 * the 0.05 to 0.85 part of the overall progress.
 */
package app.download;

final class ProgressListener implements app.download2.ProgressListener {
    private final BackgroundDownloader downloader;

    private ProgressListener(final BackgroundDownloader downloader) {
        this.downloader = downloader;
    }

    static app.download2.ProgressListener create(final BackgroundDownloader downloader) {
        return new ProgressListener(downloader);
    }

    @Override
    public void onProgress(final double progress) {
        downloader.updateProgress(progress);
    }
}
