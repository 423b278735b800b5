/*
 * Logs a failed unzip or parse of a downloaded archive: each instance holds the download's
 * metadata and the zip file, and accept writes one error line with the guid, URL, path and size,
 * passing the received error as the cause.
 */
package app.download;

import app.core.Logger;

import io.reactivex.functions.Consumer;

import java.io.File;

public final class ZipErrorConsumer implements Consumer {
    public final DownloadMetadata downloader;
    public final File zipFile;

    public ZipErrorConsumer(final DownloadMetadata downloader,
                            final File zipFile) {
        this.downloader = downloader;
        this.zipFile = zipFile;
    }

    public static Consumer create(final DownloadMetadata downloader,
                             final File zipFile) {
        return new ZipErrorConsumer(downloader, zipFile);
    }

    /**
     * The argument must be a Throwable because it is cast. If the zip file is missing, File.length
     * reports 0 rather than failing, so logging still completes.
     */
    @Override
    public final void accept(final Object p1) {
        Logger.error("BackgroundDownloader", "unzip or parse failed, guid=" + downloader.guid +
                        " download url=" + downloader.downloadUrl +
                        " zip file=" + zipFile.getAbsolutePath() +
                        " zip file size=" + zipFile.length(),
                (Throwable) p1);
    }
}
