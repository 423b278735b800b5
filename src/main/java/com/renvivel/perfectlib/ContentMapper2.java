package com.renvivel.perfectlib;

public final class ContentMapper2 implements com.google.common.base.Function {
    public static final ContentMapper2 INSTANCE = new ContentMapper2();

    public static com.google.common.base.Function getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object apply(Object t) {
        return ContentPreloader.getTypeKey((SkuSetDownloader.SkuResult) t);
    }
}
