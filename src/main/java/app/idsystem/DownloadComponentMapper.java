/*
 * RxJava Function used by getDownloadIdSystemSingle's flatMapMaybe: it binds a request ID, owner
 * ID, priority and InternalCache, and maps each ItemEntry to the Maybe from
 * IdSystemDataHelper.getDownloadComponent.
 */
package app.idsystem;

import app.download2.NetworkTaskManager;
import app.panel.ItemUtils;
import io.reactivex.functions.Function;

public final class DownloadComponentMapper implements Function {
    public final int requestId;
    /**
     * Passed to getDownloadMaybe as the owner; getDownloadIdSystemSingle supplies the requested
     * palette ID here.
     */
    public final String ownerId;
    public final NetworkTaskManager.Priority priority;
    public final com.renvivel.perfectlib.internal.InternalCache cache;

    public DownloadComponentMapper(int requestId, String ownerId, NetworkTaskManager.Priority priority, com.renvivel.perfectlib.internal.InternalCache cache) {
        this.requestId = requestId;
        this.ownerId = ownerId;
        this.priority = priority;
        this.cache = cache;
    }

    public static Function create(int requestId, String ownerId, NetworkTaskManager.Priority priority, com.renvivel.perfectlib.internal.InternalCache cache) {
        return new DownloadComponentMapper(requestId, ownerId, priority, cache);
    }

    @Override
    public final Object apply(Object o) {
        // The input must be an ItemEntry; upstream, IdSystemFilter has already kept only ID_SYSTEM
        // entries.
        return IdSystemDataHelper.getDownloadComponent(this.requestId, this.ownerId, this.priority, this.cache, (ItemUtils.ItemEntry) o);
    }
}
