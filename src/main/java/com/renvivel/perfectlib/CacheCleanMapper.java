package com.renvivel.perfectlib;

import cache.TattooRecord;

/**
 * Stateless singleton that extracts the look id from each TattooRecord row.
 */
public final class CacheCleanMapper implements pt.a_2 {
    public static final CacheCleanMapper INSTANCE = new CacheCleanMapper();

    public static pt.a_2 instance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object row) {
        return CacheCleaner.CacheRow.getLookId((TattooRecord) row);
    }
}
