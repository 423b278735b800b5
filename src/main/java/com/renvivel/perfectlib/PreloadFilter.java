package com.renvivel.perfectlib;

/**
 * Shared stateless filter that keeps only template entries accepted by
 * ContentPreloader.isGuidNotEmpty.
 */
public final class PreloadFilter implements iu.f_2 {
    public static final PreloadFilter INSTANCE = new PreloadFilter();

    public static iu.f_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public final boolean test(Object obj) {
        return ContentPreloader.isGuidNotEmpty((ContentPreloader.FunStickerTemplates.FunStickerTemplateEntry) obj);
    }
}
