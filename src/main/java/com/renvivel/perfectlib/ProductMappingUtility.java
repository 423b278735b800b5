/*
 * Keeps a local product mapping table filled from the network and answers id lookups against it.
 * fetchProductMappings requests each type in list order and hands the collected results to
 * mappingConsumer. updateProductMappingTable flattens type and SKU group pairs into
 * VtoSettingResult rows, skips any entry with an empty id, and then either writes the rows in one
 * transaction or clears the table. The lookup methods read the table through the
 * ProductMappingDatabase singleton and assert a worker thread. SkuMappingLookup snapshots one
 * category and answers "N/A" for anything it cannot map.
 */
package com.renvivel.perfectlib;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Pair;

import api.ProductMappingResponse;
import api.ProductMappingResponse.SkuGroup;
import api.ProductMappingResponse.SkuItem;
import com.renvivel.perfectlib.exceptions.ProductMappingFailedException;
import app.core.Logger;
import app.database.DbUtility;
import mapping.ProductMappingDatabase;
import mapping.ProductMappingDatabase.VtoSettingResult;
import beauty.MakeupType;
import app.network.TypeRequest;
import app.thread.ThreadChecks;
import util.GuidUtils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public abstract class ProductMappingUtility {

    private static final String TAG = "ProductMappingUtility";
    /**
     * Runs once in doOnSuccess with the whole list, so it sees results only after every type has
     * succeeded.
     */
    public static final io.reactivex.functions.Consumer<List<Pair<String, List<SkuGroup>>>>
            mappingConsumer = ListProductMappingConsumer.instance();

    /**
     * concatMapSingle subscribes to each type's Single only after the previous one succeeds, which
     * keeps the results in list order. One failure errors the whole Completable, and an empty
     * iterable still gives the consumer an empty list.
     */
    public static io.reactivex.Completable fetchProductMappings(Iterable<String> list) {
        return io.reactivex.Observable.fromIterable(list).concatMapSingle(StringParseFunction.instance()).toList()
                .doOnSuccess(ProductMappingUtility.mappingConsumer).ignoreElement();
    }

    /**
     * Fetches one type through TypeRequest and maps the response with a function built from that
     * same type string.
     */
    public static io.reactivex.SingleSource fetchProductMapping(String type) {
        return new TypeRequest(type).fetch().map(AsyncTransformFunction.create(type));
    }

    /**
     * Picks the lookup by which ids are empty: an empty product GUID means shade only, an empty
     * shade GUID means product only, and two set ids mean the pair. If both are empty, the
     * shade-only path is taken. The choice is made now, while the query runs only on subscription.
     */
    public static io.reactivex.Single<VtoSettingResult> lookupShadeOrProduct(String productGuid, String shadeGuid) {
        return io.reactivex.Single.fromCallable(TextUtils.isEmpty(productGuid)
                ? MappedShadeIdCallable.create(shadeGuid)
                : TextUtils.isEmpty(shadeGuid)
                ? ContentLoader.create(productGuid)
                : ProductShadeQuery.create(productGuid, shadeGuid));
    }

    public static Pair<String, List<SkuGroup>> createPair(String s, ProductMappingResponse mappingResponse) {
        Logger.info(TAG, "type: " + s + ", query from network succeed");
        return new Pair<>(s, mappingResponse.getSkuGroups());
    }

    /**
     * The constructor loads the map from the database, so this must run on a worker thread.
     */
    public static SkuMappingLookup createSkuMappingLookup(MakeupType category) {
        return new SkuMappingLookup(category);
    }

    public static Callable<VtoSettingResult> createMappingCallable(String productId, String shadeId) {
        return StringPairCallable.create(productId, shadeId);
    }

    /**
     * clearTable runs first so that rows missing from results do not survive the insert.
     */
    public static void refreshProductMapping(List<VtoSettingResult> results) {
        ProductMappingDatabase.getInstance().clearTable();
        ProductMappingDatabase.getInstance().insertAll(results);
    }

    /**
     * Emits one row per shade item, holding the type, SKU GUID, product id, item GUID and shade
     * id. Example: one pair has two groups, the first with an empty productId and the second with
     * three items, one of which has an empty shadetId. That input yields two rows. A group with an
     * empty id is dropped together with all of its items.
     */
    public static void updateProductMappingTable(List<Pair<String, List<SkuGroup>>> mappingResponseList) {
        final List<VtoSettingResult> results = new LinkedList<>();
        Logger.info(TAG, "[UPDATE_PRODUCT_MAPPING_CONSUMER] start");
        for (Pair<String, List<SkuGroup>> item : mappingResponseList) {
            for (SkuGroup skuGroup : item.second) {
                if (TextUtils.isEmpty(skuGroup.skuGUID) || TextUtils.isEmpty(skuGroup.productId)) {
                    Logger.warning(TAG, "[UPDATE_PRODUCT_MAPPING_CONSUMER] skip it, there is empty id, " +
                            "skuGUID=" + skuGroup.skuGUID + ", productId=" + skuGroup.productId);
                    continue;
                }
                // Each item is checked on its own, so a bad item skips only itself and not its
                // siblings.
                for (SkuItem skuItem : skuGroup.items) {
                    if (TextUtils.isEmpty(skuItem.skuItemGUID) || TextUtils.isEmpty(skuItem.shadetId)) {
                        Logger.warning(TAG, "[UPDATE_PRODUCT_MAPPING_CONSUMER] skip it, there is empty id, " +
                                "skuItemGUID=" + skuItem.skuItemGUID + ", shadetId=" + skuItem.shadetId);
                        continue;
                    }
                    final VtoSettingResult result = new VtoSettingResult(item.first, skuGroup.skuGUID, skuGroup.productId, skuItem.skuItemGUID, skuItem.shadetId);
                    results.add(result);
                }
            }
        }
        // When no row is usable, including an empty input list, the table is cleared instead of
        // keeping its old rows.
        if (results.isEmpty()) {
            Logger.info(TAG, "[UPDATE_PRODUCT_MAPPING_CONSUMER] product mapping table is empty");
            ProductMappingDatabase.getInstance().clearTable();
        } else {
            Logger.info(TAG, "[UPDATE_PRODUCT_MAPPING_CONSUMER] update DB");
            final SQLiteDatabase database = ProductMappingDatabase.getInstance().getWritableDatabase();
            // The end log is written only if the transactional run returns without throwing.
            DbUtility.runVoidInTransaction(database, ListRunnable.create(results));
            Logger.info(TAG, "[UPDATE_PRODUCT_MAPPING_CONSUMER] end");
        }
    }

    /**
     * Worker thread only. Both GUIDs must be non-empty, or ProductMappingFailedException is thrown
     * before any query. A missing row throws the same exception, so this method never returns
     * null.
     */
    public static VtoSettingResult getMappedProductShade(String productGuid, String skuItemGuid) {
        ThreadChecks.assertWorkerThread();
        if (TextUtils.isEmpty(productGuid) || TextUtils.isEmpty(skuItemGuid)) {
            throw new ProductMappingFailedException("productId and shadeId can not be empty");
        }
        final ProductMappingDatabase mappingDb = ProductMappingDatabase.getInstance();
        final com.google.common.base.Optional<VtoSettingResult> result = mappingDb
                .queryProductShade(productGuid, skuItemGuid);
        if (result.isPresent()) {
            return result.get();
        } else {
            throw new ProductMappingFailedException("can not get mapped id" +
                    " for productId=" + productGuid + ", shadeId=" + skuItemGuid);
        }
    }

    /**
     * Same contract as getMappedProductShade, keyed on the product GUID alone.
     */
    public static VtoSettingResult getMappedProductId(String productGuid) {
        ThreadChecks.assertWorkerThread();
        if (TextUtils.isEmpty(productGuid)) {
            throw new ProductMappingFailedException("productId is empty");
        }
        final ProductMappingDatabase mappingDb = ProductMappingDatabase.getInstance();
        final com.google.common.base.Optional<VtoSettingResult> result = mappingDb.queryProductId(productGuid);
        if (result.isPresent()) {
            return result.get();
        } else {
            throw new ProductMappingFailedException("Can not get mapped id" +
                    " for productId=" + productGuid);
        }
    }

    /**
     * Same contract, keyed on the product and SKU GUIDs, and its not-found message carries no ids.
     */
    public static VtoSettingResult getMappedSkuId(String productGuid, String skuGuid) {
        ThreadChecks.assertWorkerThread();
        if (TextUtils.isEmpty(productGuid) || TextUtils.isEmpty(skuGuid)) {
            throw new ProductMappingFailedException("Product GUID and SKU GUID can not be empty");
        }
        final ProductMappingDatabase mappingDb = ProductMappingDatabase.getInstance();
        final com.google.common.base.Optional<VtoSettingResult> result = mappingDb
                .queryProductSku(productGuid, skuGuid);
        if (result.isPresent()) {
            return result.get();
        } else {
            throw new ProductMappingFailedException("can not get mapped id");
        }
    }

    /**
     * Same contract, keyed on the shade GUID alone.
     */
    public static VtoSettingResult getMappedShadeId(String shadeGuid) {
        ThreadChecks.assertWorkerThread();
        if (TextUtils.isEmpty(shadeGuid)) {
            throw new ProductMappingFailedException("shadeId is empty");
        }
        final ProductMappingDatabase mappingDb = ProductMappingDatabase.getInstance();
        final com.google.common.base.Optional<VtoSettingResult> result = mappingDb
                .queryShadeId(shadeGuid);
        if (result.isPresent()) {
            return result.get();
        } else {
            throw new ProductMappingFailedException("can not get mapped id for shadeId=" + shadeGuid);
        }
    }

    /*return map:
     * key: skuGuid, value: first: productId, second: Map of shades
     * the key of shades map is skuItemGuid, the value is shadeId*/
    public static Map getProductMappingMap(MakeupType category) {
        ThreadChecks.assertWorkerThread();
        final ProductMappingDatabase mappingDb = ProductMappingDatabase.getInstance();
        // Rows are selected by the category's toString value, and no rows gives an empty map.
        final List<VtoSettingResult> results = mappingDb
                .queryByType(category.toString());
        final Map<String, Pair<String, Map<String, String>>> map = new HashMap<>();
        // Rows that share a SKU GUID are merged, and the first such row fixes the product id.
        // Example: rows (S1, P1, I1, D1) and (S1, P2, I2, D2) give S1 -> (P1, {I1: D1, I2: D2}). A
        // repeated item GUID takes the later row's shade id.
        for (VtoSettingResult result : results) {
            final Pair<String, Map<String, String>> productPair = map.get(result.getSkuGuid());
            if (productPair != null) {
                productPair.second.put(result.getSkuItemGuid(), result.getShadeId());
            } else {
                final Map<String, String> shadeMap = new HashMap<>();
                shadeMap.put(result.getSkuItemGuid(), result.getShadeId());
                map.put(result.getSkuGuid(), new Pair<>(result.getProductId(), shadeMap));
            }
        }
        return map;
    }

    /*return map:
     * key: productId, value: skuGuid*/
    public static Map<String, String> getShadeIdMap(List<String> ids) {
        ThreadChecks.assertWorkerThread();
        final ProductMappingDatabase mappingDb = ProductMappingDatabase.getInstance();
        final List<VtoSettingResult> results = mappingDb
                .queryByShadeIds(ids);
        // The map is pre-sized to the row count, and when rows share a product id the last row's
        // SKU GUID wins.
        final Map<String, String> map = new HashMap<>(results.size());
        for (VtoSettingResult result : results) {
            map.put(result.getProductId(), result.getSkuGuid());
        }
        return map;
    }

    /**
     * Matches the "N/A" marker that SkuMappingLookup returns for unmapped ids, and a null id
     * throws NullPointerException.
     */
    public static boolean isNotAvailable(String id) {
        return id.equals("N/A");
    }

    /**
     * Worker thread only. Returns an immutable list in input order. Skin smoother effects and
     * effects with an empty SKU set GUID pass through unchanged. Every other effect gets the
     * mapped product id and shade id as its product and SKU GUIDs. An effect whose mapping fails
     * is logged and left out, so the output can be shorter than the input.
     */
    public static List<EffectId> fillEffectIds(List<EffectId> effectIds) {
        ThreadChecks.assertWorkerThread();
        final com.google.common.collect.ImmutableList.Builder builder = com.google.common.collect.ImmutableList.builder();
        for (EffectId effectId : effectIds) {
            final PerfectEffect perfectEffect = effectId.type;
            if (perfectEffect.beautyMode == MakeupType.SKIN_SMOOTHER ||
                    GuidUtils.isEmptyGuid(effectId.skuSetGuid)) {
                builder.add(effectId);
                continue;
            }
            final String productGuid = effectId.productGuid;
            final String shadeGuid = effectId.skuGuid;
            // Catching Throwable keeps one failed mapping from stopping the rest of the list.
            try {
                final Callable<VtoSettingResult> callable = createMappingCallable(
                        productGuid, shadeGuid);
                // The callable runs synchronously on the current thread, not through Rx.
                final VtoSettingResult vtoSettingResult = callable.call();
                builder.add(EffectId.toBuilder(effectId)
                        .setProductGuid(vtoSettingResult.getProductId())
                        .setSkuGuid(vtoSettingResult.getShadeId())
                        .build());
            } catch (Throwable t) {
                Logger.error(TAG, "perfectEffect=" + perfectEffect, t);
            }
        }
        return builder.build();
    }

    /**
     * Maps SKU GUIDs to product ids, and SKU plus item GUIDs to shade ids. DEFAULT_LOOKUP is one
     * IdentityLookResolver instance shared by all users of the interface.
     */
    public interface ProductIdLookup {
        ProductIdLookup DEFAULT_LOOKUP = new IdentityLookResolver();

        String getProductId(String skuGuid);

        String getShadeId(String skuGuid, String skuItemGuid);
    }

    /**
     * Holds a snapshot of one category taken at construction, so later table changes are not seen
     * by an existing instance. A miss returns "N/A" instead of null, which isNotAvailable detects.
     */
    public static class SkuMappingLookup implements ProductIdLookup {

        public final Map<String, Pair<String, Map<String, String>>> skuMap;

        public SkuMappingLookup(MakeupType category) {
            skuMap = getProductMappingMap(category);
        }

        @Override
        public final String getProductId(String skuGuid) {
            final Pair<String, Map<String, String>> skuPair = skuMap.get(skuGuid);
            // An unknown SKU GUID and a SKU stored with an empty product id both yield "N/A".
            if (skuPair == null || TextUtils.isEmpty(skuPair.first)) {
                Logger.debug(TAG, "can not get productId by skuGuid=" + skuGuid);
                return "N/A";
            }
            return skuPair.first;
        }

        @Override
        public final String getShadeId(String skuGuid, String shadeGuid) {
            final Pair<String, Map<String, String>> skuPair = skuMap.get(skuGuid);
            // The SKU needs a non-empty product id and a non-empty shade map before the item GUID
            // is tried, and failing any of these checks returns "N/A".
            if (skuPair == null || TextUtils.isEmpty(skuPair.first) ||
                    skuPair.second == null || skuPair.second.isEmpty()) {
                Logger.debug(TAG, "can not get shadetId by skuGuid=" + skuGuid);
                return "N/A";
            }
            final String shadeId = skuPair.second.get(shadeGuid);
            if (TextUtils.isEmpty(shadeId)) {
                Logger.debug(TAG, "can not get productId by skuGuid=" + skuGuid +
                        " and skuItemGuid=" + shadeGuid);
                return "N/A";
            }
            return shadeId;
        }
    }
}
