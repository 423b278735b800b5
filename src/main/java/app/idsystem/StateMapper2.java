package app.idsystem;

import com.google.common.base.Function;
import app.idsystem.MakeupDownloadFactory.DownloadMakeupHandle;

/**
 * Passes each download result to cacheIfNeeded with the shouldCache flag fixed at creation.
 */
public final class StateMapper2 implements Function {

    public final boolean shouldCache;

    public StateMapper2(boolean shouldCache) {
        this.shouldCache = shouldCache;
    }

    public static Function create(boolean shouldCache) {
        return new StateMapper2(shouldCache);
    }

    @Override
    public final Object apply(Object obj) {
        return DownloadMakeupHandle.addIdSystemItems(this.shouldCache, (DownloadMakeupHandle.DownloadResult) obj);
    }
}
