package com.renvivel.perfectlib;

import android.util.Pair;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import app.core.Logger;
import app.core.Triple;
import app.download2.KeyValue;
import app.download2.NetworkTaskManager;
import app.download2.ProgressListener;
import app.makeup.metadata.AlviRelMetadata;
import app.makeup2.MakeupData;
import com.renvivel.perfectlib.internal.InternalCache;
import products.ProductGuidBySkuGuidResponse;
import sku.SkuRecord;
import sku.Sku;

/**
 * Steps of the content download flows (SKU sets, looks, backgrounds, the cache-first-then-update
 * refresh) that their Rx functions and consumers call. The steps that ApplyEffectUtility's download chains
 * take are done there; the members below of that kind hand over to it, so each step is written once.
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

    /** The valid look of that guid among the queried metadata (CacheMapper). */
    public static AlviRelMetadata findLookByGuid(InternalCache cancelToken, String lookGuid, Iterable metadataList) {
        return ApplyEffectUtility.findLookMetadata(cancelToken, lookGuid, metadataList);
    }

    /** Saves the downloaded SKU set and reads the SKU back (KeyedApplyFunction). */
    public static SkuRecord insertSkuToDb(String guid, SkuSetDownloader downloader) {
        return ApplyEffectUtility.insertDownloadedSku(guid, downloader);
    }

    /** The settings, each with the product guid of its SKU guid (LooksMapMapper). */
    public static List mapSkuGuidsToProductGuids(List settings, Map productGuidMap) {
        return ApplyEffectUtility.applyProductGuids(settings, productGuidMap);
    }

    /** Background or SKU metadata of the guid, by the background ids (SessionMapper). */
    public static io.reactivex.ObservableSource queryBackgroundIfNeeded(ProgressListener listener, String guid,
            Triple backgroundIds) {
        return ApplyEffectUtility.queryBackgroundOrSkuMetadata(listener, guid, backgroundIds);
    }

    /** Cached SKU sets read locally, missing ones asked from the server (PairMapper). */
    public static io.reactivex.ObservableSource handleFetchedSkus(boolean certainVersion, boolean thenUpdate,
            Pair skuSets) {
        return ApplyEffectUtility.handleFetchedSkus(certainVersion, thenUpdate, skuSets);
    }

    /** The cached SKU sets of the guids (ListResultCallable). */
    public static io.reactivex.SingleSource fetchSkuSetLooks(List guids) {
        return ApplyEffectUtility.fetchSkuSetLooks(guids);
    }

    /** The background of the guid in the queried map; none fails the stream (StringMapFunction). */
    public static Sku getBackgroundMetadataOrThrow(String guid, Map map) {
        return ApplyEffectUtility.getBackgroundFromMap(guid, map);
    }

    /** The stored look of the metadata (SessionResultFunction). */
    public static MakeupData.LookCollection getLookRecord(AlviRelMetadata metadata) {
        return ApplyEffectUtility.getLookCollection(metadata);
    }

    /** The product guids of the SKU guids, asked from the server (ListMapperFunction). */
    public static io.reactivex.ObservableSource queryProductSkus(List skuGuids) {
        return ApplyEffectUtility.queryProductGuids(skuGuids);
    }

    /** One value of a pattern's comma-separated intensity list, as the pattern parses it (StringToResultFunction). */
    public static Integer parseIntensityValue(String value) {
        return app.palette.MakeupPattern.parseIntValue(value);
    }

    /** Downloads one component of the SKU set, then hands it on (ContentMapper). */
    public static io.reactivex.SingleSource applyDownloadedSku(String guid, NetworkTaskManager.Priority priority,
            InternalCache cancelToken, SkuSetDownloader.DownloadComponent component) {
        return ApplyEffectUtility.downloadProtocolItem(guid, priority, cancelToken, component);
    }

    /** The palette that a pattern's color reference names (PaletteGuidMapper). */
    public static String getColorRefPaletteGuid(app.skuset.SkuPattern.ColorReference colorReference) {
        return ApplyEffectUtility.getColorReferencePaletteGuid(colorReference);
    }

    /** The SKU task that is handed to the SKU handler (ResourceLoadCallable). */
    public static io.reactivex.disposables.Disposable identitySkuTask(io.reactivex.disposables.Disposable task) {
        return ApplyEffectUtility.returnSkuTask(task);
    }

    /** The look task that is handed to the look handler (SourceCallable). */
    public static io.reactivex.disposables.Disposable identityLookTask(io.reactivex.disposables.Disposable task) {
        return ApplyEffectUtility.returnLookTask(task);
    }
}
