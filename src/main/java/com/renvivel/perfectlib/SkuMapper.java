package com.renvivel.perfectlib;

public final class SkuMapper implements io.reactivex.functions.Function {
    public static final SkuMapper INSTANCE = new SkuMapper();

    public static io.reactivex.functions.Function instance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object list) {
        // Despite the parameter name, the input must be a sku.Sku.
        return SkuHandler.mapSku((sku.Sku) list);
    }
}
