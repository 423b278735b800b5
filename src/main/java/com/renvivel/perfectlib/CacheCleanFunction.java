/*
 * Stateless Guava function, shared through one instance, that casts each input to ItemRecord and
 * returns what CacheCleaner.CacheRow.getPatternId gives for it.
 */
package com.renvivel.perfectlib;

import app.panel.ItemRecord;

public final class CacheCleanFunction
        implements com.google.common.base.Function {

    public static final CacheCleanFunction INSTANCE = new CacheCleanFunction();

    public static com.google.common.base.Function getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object apply(final Object record) {
        // An input that is not an ItemRecord throws ClassCastException here.
        return CacheCleaner.CacheRow.getPatternId((ItemRecord) record);
    }
}
