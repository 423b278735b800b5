/*
 * Stateless RxJava Function, shared as INSTANCE, that maps each color reference to
 * CollectionHelper.getColorRefPaletteGuid's result. The lookup runs once per item, and nothing is
 * cached here.
 */
package com.renvivel.perfectlib;

public final class PaletteGuidMapper
        implements io.reactivex.functions.Function {
    public static final PaletteGuidMapper INSTANCE = new PaletteGuidMapper();
    
    public static io.reactivex.functions.Function instance() {
        return INSTANCE;
    }
    
    /**
     * Input must be an app.skuset.SkuPattern.ColorReference.
     */
    @Override
    public final Object apply(Object effectId) {
        return CollectionHelper.getColorRefPaletteGuid((app.skuset.SkuPattern.ColorReference) effectId);
    }
}
