package com.renvivel.perfectlib;

import app.download2.NetworkTaskManager;
import com.renvivel.perfectlib.internal.InternalCache;

/**
 * Maps each SkuSetDownloader.DownloadComponent through CollectionHelper.applyDownloadedSku. The guid, download
 * priority and cache are fixed at creation and reused for every item.
 */
public final class ContentMapper implements io.reactivex.functions.Function {
    public final String guid;
    public final NetworkTaskManager.Priority pattern;
    public final InternalCache context;

    public ContentMapper(String guid, NetworkTaskManager.Priority pattern, InternalCache context) {
        this.guid = guid;
        this.pattern = pattern;
        this.context = context;
    }

    public static io.reactivex.functions.Function create(String guid, NetworkTaskManager.Priority pattern, InternalCache context) {
        return new ContentMapper(guid, pattern, context);
    }

    @Override
    public final Object apply(Object obj) {
        return CollectionHelper.applyDownloadedSku(guid, pattern, context, (SkuSetDownloader.DownloadComponent) obj);
    }
}
