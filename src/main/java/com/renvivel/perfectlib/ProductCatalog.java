package com.renvivel.perfectlib;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import app.download2.ProgressListener;
import sku.Sku;

/**
 * Steps of the SKU download chains that MapKeyFunction, SkuCounterConsumer and PageObjectFunction
 * call. ApplyEffectUtility's chains do these steps; each member hands over to the member there, so
 * each step is written once.
 */
public final class ProductCatalog {

    private ProductCatalog() {
    }

    /** The SKU of the guid in the queried metadata map; none fails the stream. */
    public static Sku getMetadataOrThrow(String guid, Map map) {
        return ApplyEffectUtility.getSkuMetadataFromMap(guid, map);
    }

    /** One more component downloaded: the listener gets the share done of the total. */
    public static void reportIncrementalProgress(ProgressListener listener, double total, AtomicInteger counter) {
        ApplyEffectUtility.reportProgress(listener, total, counter);
    }

    /** The related SKUs of one SKU set, one by one. */
    public static io.reactivex.ObservableSource getRelatedSkuObservable(app.api.ResponseV1.SkuSetResult result) {
        return ApplyEffectUtility.flattenRelatedSkus(result);
    }
}
