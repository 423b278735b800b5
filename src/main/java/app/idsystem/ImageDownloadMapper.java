/*
 * RxJava Function that getDownloadComponents2 applies through concatMap: it binds the cache, owner
 * ID, priority and request ID, and turns each ResourceSpec into the Flowable from
 * IdSystemDataHelper.getDownloadImageObservable2. That call checks cancellation and submits the
 * download, so each apply builds and submits one download.
 */
package app.idsystem;

import app.download2.NetworkTaskManager;
import io.reactivex.functions.Function;

public final class ImageDownloadMapper implements Function {
    public final com.renvivel.perfectlib.internal.InternalCache cache;
    public final String ownerId;
    public final NetworkTaskManager.Priority priority;
    public final int requestId;

    public ImageDownloadMapper(com.renvivel.perfectlib.internal.InternalCache cache, String ownerId, NetworkTaskManager.Priority priority, int requestId) {
        this.cache = cache;
        this.ownerId = ownerId;
        this.priority = priority;
        this.requestId = requestId;
    }

    public static Function create(com.renvivel.perfectlib.internal.InternalCache cache, String ownerId, NetworkTaskManager.Priority priority, int requestId) {
        return new ImageDownloadMapper(cache, ownerId, priority, requestId);
    }

    @Override
    public final Object apply(Object o) {
        return IdSystemDataHelper.getDownloadImageObservable2(this.cache, this.ownerId, this.priority, this.requestId, (ResourceSpec) o);
    }
}
