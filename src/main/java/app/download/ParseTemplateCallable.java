/*
 * Feeds parseTemplate into Single.fromCallable, so parsing runs when processDownload's Single is
 * subscribed. The IOException or IllegalStateException it throws becomes that Single's error.
 */
package app.download;

import background.BackgroundInfo;
import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

final class ParseTemplateCallable implements Callable<BackgroundInfo> {
    private final BackgroundDownloader downloader;
    private final DownloadMetadata metadata;
    private final File file;

    private ParseTemplateCallable(final BackgroundDownloader downloader,
                                  final DownloadMetadata metadata,
                                  final File file) {
        this.downloader = downloader;
        this.metadata = metadata;
        this.file = file;
    }

    static Callable<BackgroundInfo> create(final BackgroundDownloader downloader,
                                           final DownloadMetadata metadata,
                                           final File file) {
        return new ParseTemplateCallable(downloader, metadata, file);
    }

    @Override
    public BackgroundInfo call() throws IOException {
        return BackgroundDownloader.parseTemplate(downloader, metadata, file);
    }

}
