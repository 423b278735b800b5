/*
 * Compares the local product and product-mask tables with the server, and syncs them, one feature
 * type at a time. Both public pipelines walk the feature types with concatMap, so requests run in
 * list order with only one in flight. On the check side, compareWithDb answers whether a type's DB
 * copy differs from a fetched list, and containsTrue reduces a set of answers to one flag. On the
 * sync side, the DB GUIDs are queued and needsUpdate drops current ones; masks are fetched in
 * chunks of 30, and updateDbForFeatureTypes applies a list of per-type DB consumers in one
 * transaction.
 */
package com.renvivel.perfectlib;

import android.database.sqlite.SQLiteDatabase;

import com.renvivel.perfectlib.database.YMKDatabase;

import app.core.Exceptions;
import app.core.Logger;
import app.network.ProductListRequest;
import app.network.ProductTypeRequest;
import products.ProductListResponse;
import app.sku2.SkuManager;
import app.database.DbUtility;
import storage.ProductEntity;
import storage.ProductMaskEntity;
import storage.ProductMaskTable;
import storage.ProductTable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 處理商品資訊與 mask  更新與下載等作業
 */
public abstract class ProductMaskHelper {

    /**
     * The feature type list is read from SkuManager when this method is called, not when the
     * Single is subscribed, so resubscribing reuses the same list.
     */
    public static io.reactivex.Single<Boolean> checkNeedToUpdateAll() {
        Logger.debug(TAG, "[checkNeedToUpdate] start");
        final List<String> featureTypes = SkuManager.getFeatureTypes();
        return checkNeedToUpdate(featureTypes);
    }

    /**
     * Each type is handled in order through concatMapSingle, and the results are collected into a
     * HashSet, so duplicate results collapse before SetMapper turns the set into one answer. An
     * empty list yields an empty set. doOnError only logs, so the error still reaches the
     * subscriber.
     */
    public static io.reactivex.Single<Boolean> checkNeedToUpdate(final List<String> featureTypes) {
        Logger.debug(TAG, "[checkNeedToUpdate] start. featureTypes=" + featureTypes);
        return io.reactivex.Observable.fromIterable(featureTypes)
                .concatMapSingle(KeyNormalizeFunction.getInstance())
                .collect(com.google.common.collect.Sets::newHashSet, BooleanSetCollector.getInstance())
                .map(SetMapper.getInstance())
                .doOnSuccess(BooleanNeedUpdateLogConsumer.get())
                .doOnError(ErrorLogCheckFailureConsumer.instance());
    }

    /**
     * 輸入：feature type
     * 輸出：該 feature type 下的全部商品是否需要更新
     */
    public static io.reactivex.SingleSource checkNeedToUpdate(final String featureType) {
        // A new request object is made for each feature type, and its fetched result is mapped
        // with that same type bound into StringResultMapper.
        Logger.debug(TAG, "[checkNeedToUpdate] query product list for featureType=" + featureType);

        return new ProductTypeRequest(featureType).fetch()
                .map(StringResultMapper.create(featureType));
    }

    /**
     * Log tag shared by every message in this class. The bracketed prefix in each message shows
     * which flow wrote it.
     */
    private static final String TAG = "ProductMaskHelper";

    /**
     * Returns true at the first difference found, checking in order: row counts, a server GUID
     * missing from the DB, then a DB row older than the server's. Example: the DB holds A(5) and
     * B(7) and the server sends A(5) and B(9). Counts match and both GUIDs are found, but B has 7
     * < 9, so the result is true. A DB row newer than the server's is not a difference. A readable
     * database is queried on the calling thread.
     */
    public static Boolean compareWithDb(final String featureType, final ProductListResponse listResponse) {
        Logger.debug(TAG, "[checkNeedToUpdate] query product list from DB for featureType=" + featureType);
        final List<ProductEntity> dbProducts = ProductTable.DAO.queryByFeatureType(YMKDatabase.getReadable(), featureType);
        final List<ProductListResponse.Product> serverProducts = listResponse.getProducts();
        // 比較商品數量不同
        if (dbProducts.size() != serverProducts.size()) {
            Logger.debug(TAG, "[checkNeedToUpdate] product count is different between server and DB. featureType=" + featureType);
            return true;
        }

        Logger.debug(TAG, "[checkNeedToUpdate] compare modified date for featureType=" + featureType);
        // The collect runs synchronously over an in-memory list, so blockingGet returns at once.
        // The cast assumes the collector fills the map with GUID keys and ProductEntity values.
        final Map<String, ProductEntity> productMap = (Map<String, ProductEntity>) io.reactivex.Observable.fromIterable(dbProducts).collect(HashMap::new, HashMapBiConsumer.instance()).blockingGet();
        for (final ProductListResponse.Product serverProduct : serverProducts) {
            final String productGuid = serverProduct.getProductGuid();
            final ProductEntity dbProduct = productMap.get(productGuid);
            // With equal counts, a server GUID missing from the map means the two sets of products
            // differ even though their sizes agree.
            if (dbProduct == null) {
                Logger.debug(TAG, "[checkNeedToUpdate] have the same product count but contains different GUID for featureType=" + featureType);
                return true;
            }
            // 比較 modified date
            if (dbProduct.getLastModified() < serverProduct.getLastModified()) {
                Logger.debug(TAG, "[checkNeedToUpdate] have outdated product for featureType=" + featureType);
                return true;
            }
        }

        Logger.debug(TAG, "[checkNeedToUpdate] products are up-to-date for featureType=" + featureType);
        return false;
    }

    /**
     * As in checkNeedToUpdateAll, the feature type list is taken when this method is called, not
     * when the Completable is subscribed.
     */
    public static io.reactivex.Completable syncAllFeatureTypes() {
        // 1. 下載所有 feature type 的商品資訊回 local DB
        Logger.debug(TAG, "[syncServer] start");
        final List<String> featureTypes = SkuManager.getFeatureTypes();

        return syncFeatureTypes(featureTypes);
    }

    /**
     * Every type is fetched in order and gathered by toList before doOnSuccess runs, so a failure
     * on any type means the DB step never runs. An exception thrown inside the doOnSuccess
     * consumer is delivered to the Completable as an error. ignoreElement drops the list, so
     * subscribers learn only success or failure.
     */
    public static io.reactivex.Completable syncFeatureTypes(final List<String> featureTypes) {
        Logger.debug(TAG, "[syncServer] start. featureTypes=" + featureTypes);
        return io.reactivex.Observable.fromIterable(featureTypes)
                .concatMapSingle(StringNormalizer.instance())
                .toList()
                .doOnSuccess(UpdateDbForFeatureTypesConsumer.getInstance())
                .doOnError(ErrorLogSyncFailureConsumer.instance()).ignoreElement();
    }

    /**
     * Fetches one type's product list, then continues through a flatMap with the type bound into
     * TemplateMapper, so the follow-up work is itself another asynchronous source.
     */
    public static io.reactivex.SingleSource syncServerProductList(final String featureType) {
        Logger.debug(TAG, "[syncServer] query product list for featureType=" + featureType);
        return new ProductTypeRequest(featureType).fetch()
                .flatMap(TemplateMapper.create(featureType));
    }

    /**
     * Every stored GUID of the type goes into a queue, and a GUID-keyed snapshot map of the DB
     * rows is kept. Server products are filtered against both, mapped and listed, then passed with
     * the queue and the response to the next step. The queue is a ConcurrentLinkedQueue, which
     * allows removals, such as those made by needsUpdate, while it is being iterated.
     */
    public static io.reactivex.SingleSource queryAllProductGuids(final String featureType,
                                              final ProductListResponse response) {
        Logger.debug(TAG, "[syncServer] collect all product GUIDs for featureType=" + featureType);
        final List<ProductEntity> dbProducts = ProductTable.DAO.queryByFeatureType(YMKDatabase.getReadable(), featureType);
        final Queue<String> productGuids = new ConcurrentLinkedQueue<>();
        final HashMap<String, ProductEntity> dbProductMap = new HashMap<>();
        for (final ProductEntity product : dbProducts) {
            // collectGuid records the GUID in the queue and also returns it as the map key, so
            // queue and map start with the same GUIDs. A GUID stored twice appears twice in the
            // queue but only once in the map.
            dbProductMap.put(collectGuid(productGuids, product), product);
        }
        // ImmutableMap.copyOf gives the filter a read-only snapshot, and it throws on a null key
        // or value.
        final com.google.common.collect.ImmutableMap productMap = com.google.common.collect.ImmutableMap.copyOf(dbProductMap);
        Logger.debug(TAG, "[syncServer] has " + response.getProducts().size() + " products in featureType=" + featureType);
        return io.reactivex.Observable.fromIterable(response.getProducts())
                .filter(FilterPredicate.create(productMap, productGuids))
                .map(ResultValueFunction.getInstance())
                .toList()
                .flatMap(SkuSetIdsFunction.create(featureType, productGuids, response));
    }

    /**
     * Keys by GUID, so a second product with the same GUID replaces the first.
     */
    public static void putProduct(final HashMap<String, ProductEntity> productMap,
                                  final ProductEntity product) {
        productMap.put(product.getGuid(), product);
    }

    public static io.reactivex.functions.Consumer createDbConsumer(final String featureType,
                                          final Queue<String> productGuids,
                                          final ProductListResponse response,
                                          final List serverProductGuids) {
        // Only logs and delegates to DatabaseProductUpdateConsumer with the same four values.
        Logger.debug(TAG, "[syncServer] create DB consumer for featureType=" + featureType);
        return DatabaseProductUpdateConsumer.create(featureType, productGuids, response, serverProductGuids);
    }

    public static void updateDbForFeatureTypes(final List consumers) {
        Logger.debug(TAG, "[syncServer] ready to update DB");
        // 從 DB 全部移除，再全部 insert
        Logger.debug(TAG, "[runInTransaction] start");
        // Opens the writable database and runs ListDeleteRunnable, built from the consumers and
        // that database, under one call to DbUtility.runVoidInTransaction.
        final SQLiteDatabase db = YMKDatabase.getWritable();
        DbUtility.runVoidInTransaction(db, ListDeleteRunnable.create(consumers, db));
        Logger.debug(TAG, "[runInTransaction] end");
        Logger.debug(TAG, "[syncServer] DB updated for feature types");
    }

    /**
     * Applies each consumer to the same database, in list order. The first consumer that throws
     * stops the loop: later consumers are skipped, and what Exceptions.propagate returns is
     * thrown, so whatever runs this sees the failure. An empty list does nothing.
     */
    public static void runInTransaction(final List<io.reactivex.functions.Consumer> consumers,
                                        final SQLiteDatabase db) {
        Logger.debug(TAG, "[runInTransaction] enter transaction");
        for (final io.reactivex.functions.Consumer consumer : consumers) {
            try {
                consumer.accept(db);
            } catch (Exception e) {
                throw Exceptions.propagate(e);
            }
        }
        Logger.debug(TAG, "[runInTransaction] exit transaction");
    }

    /**
     * Deletes the product rows for every queued GUID, then the mask rows for the same GUIDs. An
     * empty queue changes nothing.
     */
    public static void removeStaleEntries(final Queue<String> productGuids,
                                          final SQLiteDatabase db) {
        for (final String productGuid : productGuids) {
            ProductTable.DAO.deleteByGuid(db, productGuid);
        }
        for (final String productGuid : productGuids) {
            ProductMaskTable.DAO.deleteByProductGuid(db, productGuid);
        }
    }

    /**
     * A server product is current only if the snapshot holds its GUID with a modified date at or
     * after the server's. In that case its GUID is removed from the queue, so the queue ends up
     * holding DB GUIDs that are stale or no longer sent by the server. Example: the queue is [A,
     * B] and the DB holds A(5) and B(7). Server A(5) gives false and removes A. Server B(9) gives
     * true. Server C(1) is not in the DB and gives true. The queue ends as [B].
     */
    public static boolean needsUpdate(final Map<String, ProductEntity> productMap,
                                      final Queue<String> productGuids,
                                      final ProductListResponse.Product serverProduct) {
        final ProductEntity product = productMap.get(serverProduct.getProductGuid());
        if (product != null && product.getLastModified() >= serverProduct.getLastModified()) {
            // case1: exist in DB
            // case2: the latest modified date of DB is larger than the value from server
            productGuids.remove(serverProduct.getProductGuid());
            return false;
        } else {
            return true;
        }
    }

    /**
     * Updates one feature type in four steps on the given database: delete the products whose
     * GUIDs remain in the queue, insert all of the response's products, delete the masks for the
     * same GUIDs, then insert masks built from serverProductGuids. Each delete comes before its
     * insert, so rows being replaced are cleared first. A run that stops partway leaves products
     * and masks out of step, which is why a transaction around it matters.
     */
    public static void updateProductDb(final String featureType,
                                       final Queue<String> productGuids,
                                       final ProductListResponse response,
                                       final List serverProductGuids,
                                       final SQLiteDatabase db) {
        Logger.debug(TAG, "[syncServer] update product list for featureType=" + featureType);
        // remove products first
        for (final String productGuid : productGuids) {
            ProductTable.DAO.deleteByGuid(db, productGuid);
        }
        // update products
        ProductTable.DAO.insertAll(db, ProductEntity.listOf(response.getProducts(), featureType));

        // remove product masks first
        Logger.debug(TAG, "[syncServer] update product mask for featureType=" + featureType);
        for (final String productGuid : productGuids) {
            ProductMaskTable.DAO.deleteByProductGuid(db, productGuid);
        }
        // update product masks
        ProductMaskTable.DAO.insertAll(db, ProductMaskEntity.listOf(serverProductGuids, featureType));
        Logger.debug(TAG, "[syncServer] DB updated for featureType=" + featureType);
    }

    public static void logCheckFailure(final Throwable throwable) {
        Logger.error(TAG, "[checkNeedToUpdate] failed", throwable);
    }

    public static void logNeedToUpdate(final Boolean needToUpdate) {
        Logger.debug(TAG, "[checkNeedToUpdate] needToUpdate=" + needToUpdate);
    }

    public static void logSyncFailure(final Throwable throwable) {
        Logger.error(TAG, "[syncServer] failed", throwable);
    }

    /**
     * With nothing to query, this returns a DB consumer for the queue alone and sends no request.
     * Otherwise it splits the list into chunks of at most 30; for example, 65 items become chunks
     * of 30, 30 and 5. concatMap handles one chunk at a time, in order, and the per-chunk results
     * are flattened into one list. That list is then mapped with the type, queue and response
     * bound in. Lists.partition returns views backed by serverProducts, so that list must not
     * change while the chunks are being consumed.
     */
    public static io.reactivex.SingleSource queryMaskByGuids(final String featureType,
                                          final Queue<String> available,
                                          final ProductListResponse productResponse,
                                          final List serverProducts) {
        if (serverProducts.isEmpty()) {
            Logger.debug(TAG, "[syncServer] has no product need to be queried in featureType=" + featureType);
            return io.reactivex.Single.just(DatabaseConsumer.create(available));
        }

        Logger.debug(TAG, "[syncServer] query product mask by GUIDs for featureType=" + featureType);
        return io.reactivex.Observable.fromIterable(com.google.common.collect.Lists.partition(serverProducts, 30))
                .concatMap(SkuListMapper.instance())
                .map(ResultAccessFunction.instance())
                .concatMapIterable(io.reactivex.internal.functions.Functions.identity())
                .toList()
                .map(QueueFunction.create(featureType, available, productResponse));
    }

    /**
     * An empty set gives false. Any TRUE element gives true, whatever else the set holds.
     */
    public static Boolean containsTrue(final Set results) {
        return results.contains(Boolean.TRUE);
    }

    /**
     * The GUID is added before it is returned. ConcurrentLinkedQueue.add throws
     * NullPointerException on a null GUID, so a stored product without a GUID fails here.
     */
    public static String collectGuid(final Queue<String> productGuids, final ProductEntity product) {
        final String productGuid = product.getGuid();
        productGuids.add(productGuid);
        return productGuid;
    }

    /**
     * Sends one ProductListRequest for the whole list given; any chunking is up to the caller.
     */
    public static io.reactivex.SingleSource queryProductMasks(final List productGuids) {
        return new ProductListRequest(productGuids).fetch();
    }

}
