package com.renvivel.perfectlib;

import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import app.core.Logger;
import app.download2.KeyValue;
import app.download2.ProgressListener;
import products.ProductGuidBySkuGuidResponse;

/**
 * Steps of the content download flows (SKU sets, looks, backgrounds, the cache-first-then-update
 * refresh) that their Rx functions and consumers call.
 */
public final class CollectionHelper {

    private static final String TAG = "ContentDownload";

    private CollectionHelper() {
    }

    public static Iterable asIterable(Collection collection) {
        return collection;
    }

    public static boolean isNotInMap(ConcurrentHashMap map, String key) {
        return !map.containsKey(key);
    }

    public static Integer parseIntValue(String value) {
        return Integer.parseInt(value.trim());
    }

    @SafeVarargs
    public static <E> Set<E> setOf(E... elements) {
        return com.google.common.collect.ImmutableSet.copyOf(elements);
    }

    /** Collects the answer of the product-guid query: SKU guid to product guid. */
    public static void putProductGuid(Map map, ProductGuidBySkuGuidResponse.Product product) {
        map.put(product.getSkuGuid(), product.getProductGuid());
    }

    public static void reportEffectProgress(ProgressListener listener, KeyValue.DoubleKeyValue progress) {
        listener.onProgress(progress.getDoubleValue());
    }

    public static void logDownloadSkuSetsQueried() {
        Logger.debug(TAG, "[downloadSkuSets] queryForCacheFirstThenUpdate done");
    }

    public static void logDownloadSkuSetsEnd() {
        Logger.debug(TAG, "[downloadSkuSets] end");
    }

    public static void logQueryFailure(Throwable error) {
        Logger.error(TAG, "[downloadSkuSets] query failed", error);
    }

    public static void logTransformEnd() {
        Logger.debug(TAG, "[transform] end");
    }

    public static void logDownloadThenUpdateDone(Object target) {
        Logger.info(TAG, "[downloadThenUpdate] done. target=" + target);
    }

    public static void logDownloadThenUpdateFailed(Object source) {
        Logger.warn(TAG, "[downloadThenUpdate] failed. source=" + source);
    }
}
