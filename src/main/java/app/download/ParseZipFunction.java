/*
 * Receives the installed background folder from the unzip chain and returns the parse-and-insert
 * Completable from processDownload. That Completable is bound to the metadata read from the shared
 * reference.
 */
package app.download;

import java.io.File;

final class ParseZipFunction implements io.reactivex.functions.Function<File, io.reactivex.CompletableSource> {
    private final BackgroundDownloader downloader;
    private final DownloadMetadata metadata;

    private ParseZipFunction(final BackgroundDownloader downloader, final DownloadMetadata metadata) {
        this.downloader = downloader;
        this.metadata = metadata;
    }

    static io.reactivex.functions.Function<File, io.reactivex.CompletableSource> create(final BackgroundDownloader downloader, final DownloadMetadata metadata) {
        return new ParseZipFunction(downloader, metadata);
    }

    @Override
    public io.reactivex.CompletableSource apply(final File bgFolder) {
        return BackgroundDownloader.processDownload(downloader, metadata, bgFolder);
    }
}
