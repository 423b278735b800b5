/*
 * Logs a successful parse under the metadata's guid. It runs before the database insert is
 * chained, so a logged success does not mean the background was stored.
 */
package app.download;

import app.core.Logger;
import background.BackgroundInfo;

final class ParseSuccessLogger implements io.reactivex.functions.Consumer<BackgroundInfo> {
    private final DownloadMetadata metadata;

    private ParseSuccessLogger(final DownloadMetadata metadata) {
        this.metadata = metadata;
    }

    static io.reactivex.functions.Consumer<BackgroundInfo> create(final DownloadMetadata metadata) {
        return new ParseSuccessLogger(metadata);
    }

    @Override
    public void accept(final BackgroundInfo backgroundInfo) {
        Logger.debug(BackgroundDownloader.TAG, "[parseTemplate] succeeded. guid=" + metadata.guid);
    }

}
