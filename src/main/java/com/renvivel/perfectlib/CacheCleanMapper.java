/*
 * Stateless Guava function that maps a TattooRecord row to the value of
 * CacheCleaner.CacheRow.getLookId; one shared INSTANCE serves every caller.
 */
package com.renvivel.perfectlib;

import app.tattoo.TattooRecord;

public final class CacheCleanMapper implements com.google.common.base.Function {
    public static final CacheCleanMapper INSTANCE = new CacheCleanMapper();

    public static com.google.common.base.Function instance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object row) {
        return CacheCleaner.CacheRow.getLookId((TattooRecord) row);
    }
}
