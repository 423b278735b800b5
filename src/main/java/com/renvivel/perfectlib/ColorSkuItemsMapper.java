/*
 * Stateless RxJava Function, shared through INSTANCE, that casts each input to SkuConfig.ColorSku
 * and maps it to CollectionHelper.queryColorSkuItems's result; any other input type throws
 * ClassCastException.
 */
package com.renvivel.perfectlib;

public final class ColorSkuItemsMapper
        implements io.reactivex.functions.Function {
    public static final ColorSkuItemsMapper INSTANCE = new ColorSkuItemsMapper();
    
    public static io.reactivex.functions.Function instance() {
        return INSTANCE;
    }
    
    @Override
    public final Object apply(Object colorSku) {
        return CollectionHelper.queryColorSkuItems((app.sku.SkuConfig.ColorSku) colorSku);
    }
}
