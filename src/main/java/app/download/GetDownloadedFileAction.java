/*
 * Replaces the unzip result with the fixed final folder after checking for cancellation, so the
 * later stages receive the folder the files are moved into.
 */
package app.download;

import java.io.File;

final class GetDownloadedFileAction implements io.reactivex.functions.Function<File, File> {
    private final BackgroundDownloader downloader;
    private final File file;

    private GetDownloadedFileAction(final BackgroundDownloader downloader, final File file) {
        this.downloader = downloader;
        this.file = file;
    }

    static io.reactivex.functions.Function<File, File> create(final BackgroundDownloader downloader, final File file) {
        return new GetDownloadedFileAction(downloader, file);
    }

    @Override
    public File apply(final File ignore) {
        return BackgroundDownloader.ensureNotCancelled(downloader, file);
    }
}
