/*
 * Collects the settings for one background download and builds a BackgroundDownloader, which reads
 * them back through the package-private static getters. The key and guid are required at
 * construction. Priority is optional and defaults to NORMAL.
 */
package app.download;

import app.download2.MultipartDownload;
import app.download2.NetworkTaskManager;
import java.util.Objects;

public class DownloaderBuilder {
    private final String guid;

    private final DownloadMetadata metadata;
    private final MultipartDownload.DownloadKey requestBuilder;

    // optional settings
    private boolean allowCache;
    private NetworkTaskManager.Priority priority = NetworkTaskManager.Priority.NORMAL;

    public DownloaderBuilder(final MultipartDownload.DownloadKey requestBuilder, final String guid) {
        this.requestBuilder = Objects.requireNonNull(requestBuilder);
        this.guid = Objects.requireNonNull(guid);
        this.metadata = null;
    }

    public DownloaderBuilder setPriority(final NetworkTaskManager.Priority priority) {
        // Null is rejected here, so getPriority never returns null.
        this.priority = Objects.requireNonNull(priority);
        return this;
    }

    public DownloaderBuilder enableCache() {
        this.allowCache = true;
        return this;
    }

    /**
     * Each call creates a new downloader with its own cached chain; the constructor only assembles
     * it, and no work starts until it is subscribed.
     */
    public Downloader build() {
        return new BackgroundDownloader(this);
    }

    static MultipartDownload.DownloadKey getRequestBuilder(final DownloaderBuilder builder) {
        return builder.requestBuilder;
    }

    static NetworkTaskManager.Priority getPriority(final DownloaderBuilder builder) {
        return builder.priority;
    }

    static String getGuid(final DownloaderBuilder builder) {
        return builder.guid;
    }
}
