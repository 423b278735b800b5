/*
 * Makes DownloadMakeupHandle.addIdSystemItems usable as a Guava Function step, and one instance
 * applies the same shouldCache flag to every result.
 */
package app.idsystem;

import com.google.common.base.Function;
import app.idsystem.MakeupDownloadFactory.DownloadMakeupHandle;

/**
 * Passes each download result to DownloadMakeupHandle.addIdSystemItems with the shouldCache flag fixed at creation.
 */
public final class IdSystemItemsMapper implements Function {

    public final boolean shouldCache;

    public IdSystemItemsMapper(boolean shouldCache) {
        this.shouldCache = shouldCache;
    }

    public static Function create(boolean shouldCache) {
        return new IdSystemItemsMapper(shouldCache);
    }

    @Override
    public final Object apply(Object obj) {
        // The input must be a DownloadResult; any other value fails the cast.
        return DownloadMakeupHandle.addIdSystemItems(this.shouldCache, (DownloadMakeupHandle.DownloadResult) obj);
    }
}
