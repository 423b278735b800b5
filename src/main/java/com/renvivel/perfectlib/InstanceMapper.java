/*
 * Stateless Guava function that maps a SkuItem to the value of ApplyEffectUtility.getSkuItemId;
 * the single INSTANCE is shared since it holds no state.
 */
package com.renvivel.perfectlib;

import sku.SkuItem;

public final class InstanceMapper implements com.google.common.base.Function {
    public static final InstanceMapper INSTANCE = new InstanceMapper();

    public static com.google.common.base.Function instance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object source) {
        return ApplyEffectUtility.getSkuItemId((SkuItem) source);
    }
}
