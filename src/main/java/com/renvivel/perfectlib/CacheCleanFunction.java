package com.renvivel.perfectlib;

import app.panel.ItemRecord;

public final class CacheCleanFunction
        implements pt.a_2 {

    public static final CacheCleanFunction INSTANCE = new CacheCleanFunction();

    public static pt.a_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object apply(final Object record) {
        // Maps an item record to its pattern id; the input must be an ItemRecord.
        return CacheCleaner.CacheRow.getPatternId((ItemRecord) record);
    }
}
