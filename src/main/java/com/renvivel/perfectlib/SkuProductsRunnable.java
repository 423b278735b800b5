/*
 * Bundles six arguments for SkuHandler.handleSkuProducts so the call can run later as a task;
 * run() forwards them unchanged, in the order handler, map, key, makeup type, sku, flag.
 */
package com.renvivel.perfectlib;

import java.util.Map;
import sku.Sku;
import beauty.MakeupType;

public final class SkuProductsRunnable implements Runnable {
    public final boolean flag;
    public final MakeupType makeupType;
    public final Sku sku;
    public final String key;
    public final SkuHandler handler;
    public final Map map;

    /**
     * The map and sku are kept by reference, so changes made to them before run() are what
     * handleSkuProducts receives.
     */
    public SkuProductsRunnable(SkuHandler skuHandler, Map map, String str, MakeupType makeupType, Sku sku, boolean z) {
        this.handler = skuHandler;
        this.map = map;
        this.key = str;
        this.makeupType = makeupType;
        this.sku = sku;
        this.flag = z;
    }

    public static Runnable create(SkuHandler skuHandler, Map map, String str, MakeupType makeupType, Sku sku, boolean z) {
        return new SkuProductsRunnable(skuHandler, map, str, makeupType, sku, z);
    }

    @Override // java.lang.Runnable
    public void run() {
        SkuHandler.handleSkuProducts(this.handler, this.map, this.key, this.makeupType, this.sku, this.flag);
    }
}
