/*
 * Logs that the archive downloaded and passed the MD5 check for the metadata's guid. It runs only
 * after verifyMd5 has returned, and the file itself is ignored.
 */
package app.download;

import app.core.Logger;
import java.io.File;

final class DownloadSuccessLogger implements io.reactivex.functions.Consumer<File> {
    private final DownloadMetadata metadata;

    private DownloadSuccessLogger(final DownloadMetadata metadata) {
        this.metadata = metadata;
    }

    static io.reactivex.functions.Consumer<File> create(final DownloadMetadata metadata) {
        return new DownloadSuccessLogger(metadata);
    }

    @Override
    public void accept(final File file) {
        Logger.debug(BackgroundDownloader.TAG, "[createDownloadSingle] succeeded. guid=" + metadata.guid);
    }
}
