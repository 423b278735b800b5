/*
 * Stateless shared predicate that keeps only those FunStickerTemplateEntry items for which
 * ContentPreloader.isGuidNotEmpty returns true. Items of any other type fail with
 * ClassCastException.
 */
package com.renvivel.perfectlib;

public final class PreloadFilter implements io.reactivex.functions.Predicate {
    public static final PreloadFilter INSTANCE = new PreloadFilter();

    public static io.reactivex.functions.Predicate getInstance() {
        return INSTANCE;
    }

    @Override
    public final boolean test(Object obj) {
        return ContentPreloader.isGuidNotEmpty((ContentPreloader.FunStickerMetadata.FunStickerTemplateEntry) obj);
    }
}
