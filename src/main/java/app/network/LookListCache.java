/*
 * Keeps the latest look list as Gson JSON text in a database-backed preference store, under one
 * fixed key, through one shared INSTANCE.
 */
package app.network;

import com.renvivel.common.utility.DatabaseSharedPreferences;

import app.core.DatabasePreferences;
import app.look.LookListResponse;
import app.sdkinit.SdkConstants;

public final class LookListCache {

    public final static LookListCache INSTANCE = new LookListCache();

    public final DatabasePreferences preferences = new DatabasePreferences(DatabaseSharedPreferences.getInstance("com.cyberlink.youcammakeup.utility.networkcache.GetLookListCacheProvider"));
    public final String cacheKey;

    public LookListCache() {
        cacheKey = "cacheKey";
    }

    public LookListResponse getLookList() {
        String jsonString = preferences.getString(cacheKey, "");

        return SdkConstants.GSON.fromJson(jsonString, LookListResponse.class);
    }

    /**
     * Saves before returning, so a converter such as CacheUpdateHandler can pass the same object
     * on.
     */
    public LookListResponse cacheAndReturn(final LookListResponse value) {
        save(value);

        return value;
    }

    public void save(final LookListResponse value) {
        preferences.putStringIfChanged(cacheKey, SdkConstants.GSON.toJson(value));
    }

    public void clear() {
        // After the key is removed, getLookList reads the empty default again.
        preferences.removeKey(cacheKey);
    }
}
