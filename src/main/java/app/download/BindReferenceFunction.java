package app.download;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Starts unzipping a downloaded archive. The metadata comes from the shared reference, not the
 * argument, so TaskMetadataBinder must have stored it first.
 */
final class BindReferenceFunction implements iu.e_2<File, eu.m_2> {
    private final BackgroundDownloader downloader;
    private final AtomicReference<DownloadMetadata> reference;

    private BindReferenceFunction(final BackgroundDownloader downloader, final AtomicReference<DownloadMetadata> reference) {
        this.downloader = downloader;
        this.reference = reference;
    }

    static iu.e_2<File, eu.m_2> create(final BackgroundDownloader downloader,
                                       final AtomicReference<DownloadMetadata> reference) {
        return new BindReferenceFunction(downloader, reference);
    }

    @Override
    public eu.m_2 apply(final File archiveFile) {
        return BackgroundDownloader.createUnzipSingle(downloader, reference, archiveFile);
    }
}
