/*
 * Supplies the metadata query to Single.defer, so the network request and the reset of progress to
 * zero happen at subscription time rather than when the downloader is built.
 */
package app.download;

import java.util.concurrent.Callable;

final class MetadataQueryCallable implements Callable<io.reactivex.SingleSource> {
    private final BackgroundDownloader downloader;
    private final String guid;

    private MetadataQueryCallable(
            final BackgroundDownloader downloader, final String guid) {
        this.downloader = downloader;
        this.guid = guid;
    }

    static Callable create(final BackgroundDownloader downloader, final String guid) {
        return new MetadataQueryCallable(downloader, guid);
    }

    @Override
    public io.reactivex.SingleSource call() {
        return BackgroundDownloader.queryMetadata(downloader, guid);
    }
}
