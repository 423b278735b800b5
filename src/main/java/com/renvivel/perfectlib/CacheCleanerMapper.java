/*
 * Stateless Guava Function, shared through INSTANCE, that maps each app.panel.MaskRecord to
 * CacheCleaner.CacheRow.getMaskId of that record.
 */
package com.renvivel.perfectlib;

public final class CacheCleanerMapper implements com.google.common.base.Function {
    public static final CacheCleanerMapper INSTANCE = new CacheCleanerMapper();

    public static com.google.common.base.Function getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object apply(Object t) {
        return CacheCleaner.CacheRow.getMaskId((app.panel.MaskRecord) t);
    }
}
