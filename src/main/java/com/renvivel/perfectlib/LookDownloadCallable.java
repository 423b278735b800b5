/*
 * Packages a look download as a Callable: it captures the LookHandler, the AlviRelMetadata
 * request, an InternalCache and a download callback, and call() runs LookHandler.startDownload
 * with them and returns its result.
 */
package com.renvivel.perfectlib;

import java.util.concurrent.Callable;

import com.renvivel.perfectlib.internal.InternalCache;
import app.makeup.metadata.AlviRelMetadata;

public final class LookDownloadCallable implements Callable {
    public final LookHandler handler;
    public final AlviRelMetadata request;
    public final InternalCache session;
    public final LookHandler.DownloadCallback callback;

    public LookDownloadCallable(LookHandler handler, AlviRelMetadata request, InternalCache session, LookHandler.DownloadCallback callback) {
        this.handler = handler;
        this.request = request;
        this.session = session;
        this.callback = callback;
    }

    public static Callable create(LookHandler handler, AlviRelMetadata request, InternalCache session, LookHandler.DownloadCallback callback) {
        return new LookDownloadCallable(handler, request, session, callback);
    }

    @Override
    public final Object call() {
        // Nothing runs at construction; startDownload is called only when call() is invoked, on
        // the invoking thread, and a second call() calls it again with the same arguments.
        return LookHandler.startDownload(
                this.handler,
                this.request,
                this.session,
                this.callback
        );
    }
}
