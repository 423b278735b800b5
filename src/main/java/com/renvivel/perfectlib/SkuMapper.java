package com.renvivel.perfectlib;

public final class SkuMapper implements BaseFunctions.Function {
    public static final SkuMapper INSTANCE = new SkuMapper();

    public static BaseFunctions.Function instance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object list) {
        // Despite the parameter name, the input must be a sku.Sku.
        return SkuHandler.mapSku((sku.Sku) list);
    }
}
