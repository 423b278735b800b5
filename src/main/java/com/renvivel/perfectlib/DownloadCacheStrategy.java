package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;

/**
 * How a download uses the content that is already cached.
 */
@Keep
@KeepPublicClassMembers
public enum DownloadCacheStrategy {
    /** Use the cached content if there is any, else download it. */
    CACHE_FIRST,
    /** Use the cached content if there is any, then check the server for a newer version. */
    CACHE_FIRST_THEN_UPDATE,
    /** Use only the cached content; fail if there is none. */
    CACHE_ONLY,
    /** Check the server first and fall back to the cache. */
    UPDATE_FIRST
}
