/*
 * Turns the verified archive file into the unzip-and-install Completable. It passes along the
 * shared metadata reference, so createUnzipSingle can read what startDownload stored. The
 * reference is read only when apply runs, after the download stage has set it.
 */
package app.download;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

final class BindReferenceFunction implements io.reactivex.functions.Function<File, io.reactivex.CompletableSource> {
    private final BackgroundDownloader downloader;
    private final AtomicReference<DownloadMetadata> reference;

    private BindReferenceFunction(final BackgroundDownloader downloader, final AtomicReference<DownloadMetadata> reference) {
        this.downloader = downloader;
        this.reference = reference;
    }

    static io.reactivex.functions.Function<File, io.reactivex.CompletableSource> create(final BackgroundDownloader downloader,
                                       final AtomicReference<DownloadMetadata> reference) {
        return new BindReferenceFunction(downloader, reference);
    }

    @Override
    public io.reactivex.CompletableSource apply(final File archiveFile) {
        return BackgroundDownloader.createUnzipSingle(downloader, reference, archiveFile);
    }
}
