/*
 * Shared stateless Guava function that maps each SkuSetDownloader.SkuResult to its type key
 * through ContentPreloader; any other input type throws ClassCastException.
 */
package com.renvivel.perfectlib;

public final class ContentTypeKeyMapper implements com.google.common.base.Function {
    public static final ContentTypeKeyMapper INSTANCE = new ContentTypeKeyMapper();

    public static com.google.common.base.Function getInstance() {
        return INSTANCE;
    }

    @Override
    public final Object apply(Object t) {
        return ContentPreloader.getTypeKey((SkuSetDownloader.SkuResult) t);
    }
}
