package com.renvivel.perfectlib;

import sku.SkuItem;

/**
 * Stateless adapter, so the one shared INSTANCE serves every caller. Input must be a SkuItem.
 */
public final class InstanceMapper implements pt.a_2 {
    public static final InstanceMapper INSTANCE = new InstanceMapper();

    public static pt.a_2 instance() {
        return INSTANCE;
    }

    @Override
    public Object apply(Object source) {
        return ApplyEffectUtility.getSkuItemId((SkuItem) source);
    }
}
