/*
 * Checks the downloaded archive against the metadata's MD5 via verifyMd5 and passes the same file
 * on. A mismatch throws IOException and fails the download Single before its success log. The
 * check also advances progress to 0.85 and throws on cancellation.
 */
package app.download;

import java.io.File;
import java.io.IOException;

final class MetadataFileProcessor implements io.reactivex.functions.Function<File, File> {
    private final BackgroundDownloader downloader;
    private final DownloadMetadata metadata;

    private MetadataFileProcessor(final BackgroundDownloader downloader, final DownloadMetadata metadata) {
        this.downloader = downloader;
        this.metadata = metadata;
    }

    static io.reactivex.functions.Function<File, File> create(final BackgroundDownloader downloader, final DownloadMetadata metadata) {
        return new MetadataFileProcessor(downloader, metadata);
    }

    @Override
    public File apply(final File file) throws IOException {
        return BackgroundDownloader.verifyMd5(downloader, metadata, file);
    }
}
