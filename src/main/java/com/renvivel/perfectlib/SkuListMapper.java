/*
 * Stateless mapper shared through one INSTANCE that passes each emitted List to queryProductMasks
 * and emits what that query returns.
 */
package com.renvivel.perfectlib;

import java.util.List;

public final class SkuListMapper implements io.reactivex.functions.Function {
    public static final SkuListMapper INSTANCE = new SkuListMapper();

    public static io.reactivex.functions.Function instance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object list) {
        return ProductMaskHelper.queryProductMasks((List) list);
    }
}
