package app.download;

import java.io.File;

/**
 * Takes the installed guid folder from the unzip step and continues with parsing through
 * processDownload.
 */
final class ParseZipFunction implements iu.e_2<File, eu.m_2> {
    private final BackgroundDownloader downloader;
    private final DownloadMetadata metadata;

    private ParseZipFunction(final BackgroundDownloader downloader, final DownloadMetadata metadata) {
        this.downloader = downloader;
        this.metadata = metadata;
    }

    static iu.e_2<File, eu.m_2> create(final BackgroundDownloader downloader, final DownloadMetadata metadata) {
        return new ParseZipFunction(downloader, metadata);
    }

    @Override
    public eu.m_2 apply(final File bgFolder) {
        return BackgroundDownloader.processDownload(downloader, metadata, bgFolder);
    }
}
