/*
 * Guava CacheLoader that loads a missing entry by passing its String key to ItemUtils.loadItem.
 */
package com.renvivel.perfectlib;

import com.google.common.cache.CacheLoader;

public final class SkuCacheLoader extends CacheLoader {
    @Override
    public final Object load(Object key) {
        return app.panel.ItemUtils.loadItem((String) key);
    }
}
