/*
 * Bridges the metadata stage to the download stage: it stores the chosen metadata in the shared
 * reference, then returns the download Single. The store has to come first, because the later
 * unzip stage receives only the archive file and reads the guid and other data back from that
 * reference. The builder is passed through to startDownload unchanged.
 */
package app.download;

import java.util.concurrent.atomic.AtomicReference;

final class TaskMetadataBinder implements io.reactivex.functions.Function<DownloadMetadata, io.reactivex.SingleSource> {
    private final BackgroundDownloader downloader;
    private final AtomicReference<DownloadMetadata> reference;
    private final DownloaderBuilder builder;

    private TaskMetadataBinder(final BackgroundDownloader downloader,
                               final AtomicReference<DownloadMetadata> reference,
                               final DownloaderBuilder builder) {
        this.downloader = downloader;
        this.reference = reference;
        this.builder = builder;
    }

    static io.reactivex.functions.Function<DownloadMetadata, io.reactivex.SingleSource> create(
            final BackgroundDownloader downloader,
            final AtomicReference<DownloadMetadata> reference,
            final DownloaderBuilder builder) {
        return new TaskMetadataBinder(downloader, reference, builder);
    }

    @Override
    public io.reactivex.SingleSource apply(final DownloadMetadata metadata) {
        return BackgroundDownloader.startDownload(downloader, reference, builder, metadata);
    }
}
