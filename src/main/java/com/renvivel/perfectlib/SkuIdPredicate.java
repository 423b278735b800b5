/*
 * RxJava Predicate bound to one SKU ID; it passes a VtoSettingResult only when
 * SkuHandler.matchesSkuId reports a match for that ID.
 */
package com.renvivel.perfectlib;

public final class SkuIdPredicate
        implements io.reactivex.functions.Predicate {
    public final String skuId;

    public SkuIdPredicate(String skuId) {
        this.skuId = skuId;
    }

    public static io.reactivex.functions.Predicate create(String skuId) {
        return new SkuIdPredicate(skuId);
    }

    @Override
    public final boolean test(Object result) {
        return SkuHandler.matchesSkuId(skuId, (SkuTables.SkuQuery.VtoSettingResult) result);
    }
}
