/*
 * Logs a failure of the download-and-verify Single with the metadata's guid, including MD5
 * mismatches, since this hook sits after that map.
 */
package app.download;

import app.core.Logger;

final class DownloadErrorLogger implements io.reactivex.functions.Consumer<Throwable> {
    private final DownloadMetadata metadata;

    private DownloadErrorLogger(final DownloadMetadata metadata) {
        this.metadata = metadata;
    }

    static io.reactivex.functions.Consumer<Throwable> create(final DownloadMetadata metadata) {
        return new DownloadErrorLogger(metadata);
    }

    @Override
    public void accept(final Throwable throwable) {
        Logger.error(BackgroundDownloader.TAG, "[createDownloadSingle] failed. guid=" + metadata.guid, throwable);
    }
}
