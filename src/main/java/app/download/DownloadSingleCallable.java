/*
 * Supplies the download Single to Single.defer in downloadAsset, so the multipart request is
 * created and started only when the chain subscribes. A URISyntaxException from the download URL
 * escapes call and reaches subscribers as an error.
 */
package app.download;

import java.net.URISyntaxException;
import java.util.concurrent.Callable;

final class DownloadSingleCallable implements Callable<io.reactivex.SingleSource> {
    private final BackgroundDownloader downloader;
    private final DownloadMetadata metadata;

    private DownloadSingleCallable(
            final BackgroundDownloader downloader, final DownloadMetadata metadata) {
        this.downloader = downloader;
        this.metadata = metadata;
    }

    static Callable create(final BackgroundDownloader downloader, final DownloadMetadata metadata) {
        return new DownloadSingleCallable(downloader, metadata);
    }

    @Override
    public io.reactivex.SingleSource call() throws URISyntaxException {
        return BackgroundDownloader.createDownloadSingle(downloader, metadata);
    }
}
