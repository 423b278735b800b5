/*
 * Logs a failed metadata lookup under the requested guid. It covers both the network query and
 * TemplateMetadataMapper, such as when no template came back.
 */
package app.download;

import app.core.Logger;

final class MetadataErrorLogger implements io.reactivex.functions.Consumer<Throwable> {
    private final String guid;

    private MetadataErrorLogger(final String guid) {
        this.guid = guid;
    }

    static io.reactivex.functions.Consumer<Throwable> create(final String guid) {
        return new MetadataErrorLogger(guid);
    }

    @Override
    public void accept(final Throwable throwable) {
        Logger.error(BackgroundDownloader.TAG, "[queryMetadata] failed. guid=" + guid, throwable);
    }
}
