package com.renvivel.perfectlib;

public final class ContentMapper2 implements pt.a_2 {
    public static final ContentMapper2 INSTANCE = new ContentMapper2();

    public static pt.a_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object apply(Object t) {
        return ContentPreloader.getTypeKey((SkuSetDownloader.SkuResult) t);
    }
}
