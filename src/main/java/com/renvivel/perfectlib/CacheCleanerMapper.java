package com.renvivel.perfectlib;

public final class CacheCleanerMapper implements pt.a_2 {
    public static final CacheCleanerMapper INSTANCE = new CacheCleanerMapper();

    public static pt.a_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object apply(Object t) {
        return CacheCleaner.CacheRow.getMaskId((ss.o_2) t);
    }
}
