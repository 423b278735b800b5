/*
 * Logs that the metadata query and mapping succeeded, using the requested guid rather than the
 * guid in the returned metadata.
 */
package app.download;

import app.core.Logger;

final class TaskStartLogger implements io.reactivex.functions.Consumer<DownloadMetadata> {
    private final String guid;

    private TaskStartLogger(final String guid) {
        this.guid = guid;
    }

    static io.reactivex.functions.Consumer<DownloadMetadata> create(final String guid) {
        return new TaskStartLogger(guid);
    }

    @Override
    public void accept(final DownloadMetadata metadata) {
        Logger.debug(BackgroundDownloader.TAG, "[queryMetadata] succeeded. guid=" + guid);
    }
}
