/*
 * RxJava Function that feeds each emitted List into SkuHandler.mergeSkuLists together with four
 * collections captured at construction, and returns that call's result. The collection and maps
 * are stored as references and are not copied here. Each call on one instance therefore receives
 * the same container objects, including any changes made to them between calls.
 */
package com.renvivel.perfectlib;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class CollectionMergeFunction implements io.reactivex.functions.Function {
    public final Collection collection;
    public final Map map;
    public final ConcurrentHashMap concurrentMap;
    public final Map secondaryMap;

    public CollectionMergeFunction(final Collection collection, final Map map, final ConcurrentHashMap concurrentMap, final Map secondaryMap) {
        this.collection = collection;
        this.map = map;
        this.concurrentMap = concurrentMap;
        this.secondaryMap = secondaryMap;
    }

    public static io.reactivex.functions.Function create(final Collection collection, final Map map, final ConcurrentHashMap concurrentMap, final Map secondaryMap) {
        return new CollectionMergeFunction(collection, map, concurrentMap, secondaryMap);
    }

    @Override
    public final Object apply(Object t) {
        return SkuHandler.mergeSkuLists(collection, map, concurrentMap, secondaryMap, (List) t);
    }
}
