/*
 * Stores each converted LookListResponse in the shared LookListCache and returns it unchanged;
 * input of any other type fails the cast with ClassCastException.
 */
package app.network;

import app.core.CacheStrategies;
import app.core.Logger;
import app.look.LookListResponse;

// Input: LookListResponse
public final class CacheUpdateHandler implements CacheStrategies.ResponseConverter {

    public final LookListCache cache = LookListCache.INSTANCE;

    @Override
    public Object convert(Object inputString) {
        return updateCache((LookListResponse) inputString);
    }

    public LookListResponse updateCache(final LookListResponse value) {
        Logger.info("DataHandlers1", "[" + this.getClass().getName() + "]updateCache:" + value);

        return cache.cacheAndReturn(value);
    }
}
