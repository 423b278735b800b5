package app.download;

import com.renvivel.perfectlib.Configuration;
import com.renvivel.perfectlib.DownloadCacheStrategy;
import com.renvivel.perfectlib.internal.InternalCache;

import app.download2.KeyValue;
import app.download2.NetworkTaskManager;
import app.download2.ProgressListener;
import app.future.ChainedFuture;
import app.idsystem.MakeupDownloadFactory;
import app.makeup.metadata.AlviRelMetadata;

/**
 * The download of one look for LookHandler: its zip, template, SKUs and thumbnail through MakeupDownloadFactory, with
 * the cache strategy, image source, cancel holder and priority set here. The task's future gives the look's file.
 */
public final class LookDownloader {
    private final MakeupDownloadFactory.DownloadRequestBuilder request;

    private LookDownloader(AlviRelMetadata metadata) {
        this.request = MakeupDownloadFactory.DownloadRequestBuilder.forMetadata(metadata);
    }

    public static LookDownloader of(AlviRelMetadata metadata) {
        return new LookDownloader(metadata);
    }

    public LookDownloader withStrategy(DownloadCacheStrategy strategy) {
        request.setCacheStrategy(strategy);
        return this;
    }

    public LookDownloader withSource(Configuration.ImageSource source) {
        request.setImageSource(source);
        return this;
    }

    /** The download is handed to this holder, so cancelling it cancels the download. */
    public LookDownloader withCache(InternalCache cancelHolder) {
        request.setCacheManager(cancelHolder);
        return this;
    }

    public LookDownloader withPriority(NetworkTaskManager.Priority priority) {
        request.setPriority(priority);
        return this;
    }

    public LookDownloader build() {
        return this;
    }

    /** Starts the download. */
    public ChainedFuture<KeyValue.FileKeyValue> toTask() {
        return toProgressTask(null);
    }

    /** Starts the download; the listener, when given, hears its progress from 0 to 1. */
    public ChainedFuture<KeyValue.FileKeyValue> toProgressTask(ProgressListener listener) {
        return ChainedFuture.from(request.start().enqueue(listener));
    }
}
