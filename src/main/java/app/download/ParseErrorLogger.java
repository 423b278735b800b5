/*
 * Logs a failed template parse under the metadata's guid, such as a missing thumbnail, no
 * stickers, unreadable JSON or a cancellation during parsing.
 */
package app.download;

import app.core.Logger;

final class ParseErrorLogger implements io.reactivex.functions.Consumer<Throwable> {
    private final DownloadMetadata metadata;

    private ParseErrorLogger(final DownloadMetadata metadata) {
        this.metadata = metadata;
    }

    static io.reactivex.functions.Consumer<Throwable> create(final DownloadMetadata metadata) {
        return new ParseErrorLogger(metadata);
    }

    @Override
    public void accept(final Throwable throwable) {
        Logger.error(BackgroundDownloader.TAG, "[parseTemplate] failed. guid=" + metadata.guid, throwable);
    }

}
