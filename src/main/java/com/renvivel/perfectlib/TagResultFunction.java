/*
 * Maps the HTTP response of a tag sync request to what handleSyncResponse returns. The sync type,
 * progress listener, cache and flag stored at construction are passed ahead of the response.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.InternalCache;

public final class TagResultFunction implements io.reactivex.functions.Function {
    /**
     * Despite the field name, this holds a SyncType, which becomes the first argument to
     * handleSyncResponse.
     */
    public final TagHandler.SyncType handler;

    public final app.download2.ProgressListener tagHelper;
    public final InternalCache source;
    /**
     * The flag is passed through unchanged, and its meaning is decided inside handleSyncResponse.
     */
    public final boolean enabled;

    public TagResultFunction(TagHandler.SyncType handler, app.download2.ProgressListener tagHelper, InternalCache source, boolean enabled) {
        this.handler = handler;
        this.tagHelper = tagHelper;
        this.source = source;
        this.enabled = enabled;
    }

    public static io.reactivex.functions.Function create(TagHandler.SyncType handler, app.download2.ProgressListener tagHelper, InternalCache source, boolean enabled) {
        return new TagResultFunction(handler, tagHelper, source, enabled);
    }

    @Override
    public Object apply(Object resp) {
        return TagHandler.handleSyncResponse(handler, tagHelper, source, enabled, (app.download2.HttpRequestTask.HttpResponse) resp);
    }
}
