/*
 * RxJava Consumer that binds an InternalCache, a SkuSetDownloader and a Queue; on each emission it
 * ignores the value and calls SkuHandler.processDownloadQueue with the three captured objects.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.InternalCache;
import java.util.Queue;

public final class SkuQueueConsumer
        implements io.reactivex.functions.Consumer {
    public final InternalCache owner;
    public final SkuSetDownloader session;
    /**
     * Held by reference, so changes made to this queue elsewhere are visible on the next emission.
     */
    public final Queue queue;

    public SkuQueueConsumer(InternalCache owner, SkuSetDownloader session, Queue queue) {
        this.owner = owner;
        this.session = session;
        this.queue = queue;
    }

    public static io.reactivex.functions.Consumer create(InternalCache owner, SkuSetDownloader session, Queue queue) {
        return new SkuQueueConsumer(owner, session, queue);
    }

    @Override
    public final void accept(Object downloads) {
        SkuHandler.processDownloadQueue(owner, session, queue);
    }
}
