/*
 * Turns virtual try-on settings into makeup effect parameters, and keeps the SKUs, sku sets and
 * looks they depend on present in the local SQLite store. Downloads run as RxJava chains: server
 * metadata is fetched and compared by last-modified time with the stored record, outdated records
 * are removed through CacheCleaner, and missing items are downloaded and saved. A
 * DownloadCacheStrategy picks one of three behaviours: return the cached copy, check the server
 * first, or return the cached copy while a refresh runs as a Disposable registered on the
 * SkuHandler or LookHandler instance, which must exist at that moment. generateApplySkuInfo fills
 * missing pattern, palette and sub-palette GUIDs from the database into an ApplySkuInfo, and the
 * fill...Parameters methods copy resolved values into an effect config builder. A sub-palette ID
 * is a palette GUID followed by underscore-separated color indexes, and several helpers here build
 * and parse it.
 */
package com.renvivel.perfectlib;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Pair;

import beauty.ContourSide;
import beauty.MakeupType;
import beauty.SkuCategory;
import com.renvivel.annotation.proguard.Keep;
import com.renvivel.perfectlib.exceptions.LookNotFoundException;
import com.renvivel.perfectlib.exceptions.LookNotSupportedException;
import com.renvivel.perfectlib.exceptions.SkuNotFoundException;
import com.renvivel.perfectlib.database.YMKDatabase;
import com.renvivel.perfectlib.internal.InternalCache;
import com.renvivel.perfectlib.internal.TaskResults;
import app.sku.SkuConfig;
import app.core.Exceptions;
import app.core.Logger;
import app.core.NullSafeCollections;
import app.core.Triple;
import app.core.ValueRanges;
import app.database.DbUtility;
import sku.Sku.SkuExtraInfo;
import helper.IntensitySet;
import helper.SkuSetHelper;
import app.makeup.metadata.AlviRelMetadata;
import app.makeup.metadata.AlviRelMetadataDao;
import app.download.LookDownloader;
import app.makeup2.BlushStyle;
import app.makeup2.EffectApplier;
import app.makeup2.FaceContourSettingHelper;
import app.makeup2.LipLinerPayload;
import app.makeup2.MakeupData;
import app.makeup2.MakeupSessionState;
import app.download2.NetworkTaskManager;
import app.download2.ProgressListener;
import app.panel.ItemRecord;
import app.panel.ItemUtils;
import app.panel.PanelDataCenter;
import panel.SkuConfigHelper;
import app.palette.MakeupPattern;
import pattern.PatternDao;
import pattern.PatternPaletteDao;
import products.ContentResponse;
import products.ProductGuidBySkuGuidResponse;
import app.sku2.SkuMetadataQuery;
import app.network.BackgroundRequest;
import app.network.GuidListRequest;
import app.network.ProductGuidBySkuGuidRequest;
import app.util.FileDownloader;
import sku.SkuRecord;
import sku.Sku;
import sku.SkuDao;
import sku.SkuItem;
import sku.SkuItemDao;
import skuset.RelatedSkuDao;
import app.skuset.SkuSet;
import app.storage.DatabaseHelper;
import app.template.IntensityUtils;
import app.template.TemplateConsts;
import text.StringPredicates;
import app.thread.ThreadChecks;
import app.strategy.CacheStrategyDao;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static helpers and nested types. Being abstract, it cannot be instantiated directly.
 */
public abstract class ApplyEffectUtility {
   private static final String TAG = "ApplyEffectUtility";

   /**
    * An immutable Guava set of two modes, so callers can test membership but cannot add or remove
    * entries.
    */
   public static final Set<MakeupType> SKIN_AND_TEETH_MODES = com.google.common.collect.ImmutableSet.of(MakeupType.SKIN_SMOOTHER, MakeupType.TEETH_WHITENER);

   /** Keeps a running SKU query's subscription with the library's tasks, so PerfectLib's release disposes it. */
   public static void runSkuTask(io.reactivex.disposables.Disposable task) {
      PerfectLib.taskDisposables.add(task);
   }

   /**
    * Builds a SkuSetDownloader from the fetched metadata and downloads its components one after
    * another, because concatMapSingle waits for each component before starting the next. Each
    * finished component bumps a counter and reports counter/total to the listener, and the
    * downloader itself is emitted only after all components are done. For example, four components
    * report 0.25, 0.5, 0.75 and 1.0. With no components the downloader is emitted at once and no
    * progress is reported. A failing component ends the chain with that error and skips the
    * remaining ones.
    */
   public static io.reactivex.SingleSource downloadSkusByProtocol(Configuration.ImageSource source, String guid,
                                               NetworkTaskManager.Priority priority, InternalCache cancelToken,
                                               ProgressListener listener, List metadataList) {
      Logger.d(TAG, "[downloadSkuByProtocolMethod] metadataList.size=" + metadataList.size());
      final SkuSetDownloader downloader = SkuSetDownloader.create(metadataList, source);
      if (downloader.componentsView.isEmpty()) {
         return io.reactivex.Single.just(downloader);
      }
      // Stored as a double so that reportProgress performs a fractional division rather than an
      // integer one.
      final double total = downloader.componentsView.size();
      return io.reactivex.Observable.fromIterable(downloader.componentsView)
            .concatMapSingle(item -> downloadProtocolItem(guid, priority, cancelToken, item))
            .collect(() -> new AtomicInteger(0), (counter, item) -> reportProgress(listener, total, (AtomicInteger) counter))
            .map(counter -> returnDownloader(downloader));
   }

   /**
    * Queries a single background GUID. The map step fails the Single when the server result does
    * not contain that GUID.
    */
   public static io.reactivex.Single<Sku> getBackgroundMetadataOrThrow(String backgroundGuid) {
      return queryBackgroundMetadataMap(Collections.singleton(backgroundGuid))
            .map(map -> getBackgroundFromMap(backgroundGuid, (Map) map));
   }

   /**
    * Runs the cache-strategy lookup on FileDownloader.backgroundScheduler, turns its Single into a
    * Future and blocks on get until the SKU is available. No progress listener is passed, so
    * downloads started here report no progress. Errors from the inner Single come out of
    * Future.get and fail this Single.
    */
   public static io.reactivex.SingleSource downloadSkuByStrategy(DownloadCacheStrategy strategy, Configuration.ImageSource source,
                                              InternalCache cancelToken, NetworkTaskManager.Priority priority, String guid) {
      return io.reactivex.Single.fromCallable(() -> downloadSkuFuture(guid, strategy, source, cancelToken, priority))
            .map(future -> future.get())
            .subscribeOn(FileDownloader.backgroundScheduler);
   }

   /**
    * An empty or null GUID produces an error Single instead of a thrown exception, so callers
    * always receive failures through the Rx chain.
    */
   public static io.reactivex.Single<SkuRecord> downloadSku(String guid, InternalCache cancelToken,
                                                NetworkTaskManager.Priority priority,
                                                Configuration.ImageSource source, ProgressListener listener) {
      if (TextUtils.isEmpty(guid)) {
         return io.reactivex.Single.error(new IllegalArgumentException("Empty sku guid."));
      }
      return downloadSkuByProtocol(guid, cancelToken, priority, source, listener);
   }

   /**
    * removeOutdatedSkus deletes the stored record, together with its files, when the server
    * metadata is newer, and its returned list is not used here. The following lookup therefore
    * finds nothing when the record was outdated or never stored, and that triggers a download.
    * Example: stored lastModified 100 and server 120 means the record is deleted and downloaded
    * again, while stored 120 and server 120 means the stored record is returned.
    */
   public static io.reactivex.SingleSource downloadIfSkuUpdated(InternalCache cancelToken, Configuration.ImageSource source,
                                             ProgressListener listener, Sku metadata) {
      removeOutdatedSkus(Collections.singleton(metadata));
      final com.google.common.base.Optional sku = SkuDao.querySku(YMKDatabase.getReadableDatabase(), metadata.skuGUID);
      if (!sku.isPresent()) {
         return downloadSkuSingle(metadata.skuGUID, cancelToken, NetworkTaskManager.Priority.NORMAL, source, listener);
      }
      return io.reactivex.Single.just(sku.get());
   }

   /**
    * Collects the emitted metadata into a ConcurrentHashMap keyed by skuGUID. If a GUID is emitted
    * twice, the later entry overwrites the earlier one.
    */
   public static io.reactivex.Single<Map<String, Sku>> queryBackgroundMetadataMap(Collection<String> guids) {
      return queryBackgroundMetadataObservable(guids)
            .collect(ConcurrentHashMap::new, (map, metadata) -> putBackgroundMetadata((Map) map, metadata));
   }

   /**
    * Checks for cancellation synchronously, before the download Single is even built, so a
    * cancelled token fails the enclosing flatMap right away.
    */
   public static io.reactivex.SingleSource downloadLookWithMetadata(InternalCache cancelToken, ProgressListener listener,
                                                 DownloadCacheStrategy strategy, Configuration.ImageSource source,
                                                 AlviRelMetadata metadata) {
      cancelToken.throwIfCanceled();
      return downloadLook(metadata, listener, strategy, source, cancelToken);
   }

   /**
    * Cache-first for looks: a stored look collection whose ID matches is emitted as is, and only a
    * missing look goes to the server.
    */
   public static io.reactivex.SingleSource cacheFirstLookSingle(String lookGuid, ProgressListener listener,
                                             Configuration.ImageSource source, InternalCache cancelToken) {
      final com.google.common.base.Optional lookRecord = getLookRecordOptional(lookGuid);
      if (lookRecord.isPresent()) {
         Logger.d(TAG, "[newLookCacheFirstStrategySingle] Look downloaded. lookGuid=" + lookGuid);
         return io.reactivex.Single.just(lookRecord.get());
      }
      Logger.d(TAG, "[newLookCacheFirstStrategySingle] Start downloading. lookGuid=" + lookGuid);
      return downloadLookSingle(lookGuid, listener, DownloadCacheStrategy.CACHE_FIRST, source, cancelToken);
   }

   /**
    * Adapts a component's Completable download into a Single that emits the component itself, so
    * the caller can count completions. subscribeOn moves each download onto the background
    * scheduler.
    */
   public static io.reactivex.SingleSource downloadProtocolItem(String guid, NetworkTaskManager.Priority priority,
                                             InternalCache cancelToken, SkuSetDownloader.DownloadComponent item) {
      return item.download(guid, priority, cancelToken).toSingleDefault(item).subscribeOn(FileDownloader.backgroundScheduler);
   }

   /**
    * Checks the cancel token when the Single is assembled. An empty GUID becomes an error Single.
    * Otherwise the server metadata list is searched for a valid entry with this GUID, and that
    * entry's look is downloaded with the given strategy.
    */
   public static io.reactivex.SingleSource<app.makeup2.MakeupData.LookCollection> downloadLookSingle(String lookGuid, ProgressListener listener,
                                                                      DownloadCacheStrategy strategy,
                                                                      Configuration.ImageSource source,
                                                                      InternalCache cancelToken) {
      cancelToken.throwIfCanceled();
      return (!TextUtils.isEmpty(lookGuid) ? new GuidListRequest(Collections.singletonList(lookGuid)).send()
            : io.reactivex.Single.error(new IllegalArgumentException("Empty look guid.")))
            .map(list -> findLookMetadata(cancelToken, lookGuid, (Iterable) list))
            .flatMap(metadata -> downloadLookWithMetadata(cancelToken, listener, strategy, source,
                                                    metadata));
   }

   /**
    * Update-first for looks. A stored look is kept unless the server reports a newer timestamp,
    * and a look not stored yet is downloaded. When the metadata query fails, logLookQueryFailed
    * turns the error into an absent Optional, so the stored look is returned instead of an error.
    */
   public static io.reactivex.SingleSource updateFirstLookSingle(String lookGuid, ProgressListener listener,
                                              Configuration.ImageSource source, InternalCache cancelToken) {
      final com.google.common.base.Optional<app.makeup2.MakeupData.LookCollection> lookRecord = getLookRecordOptional(lookGuid);
      if (lookRecord.isPresent()) {
         Logger.d(TAG, "[newLookUpdateFirstStrategySingle] Look status checking. lookGuid=" + lookGuid);
         // onErrorReturn sits after the map, so an empty result list, where firstOptional's get(0)
         // throws, is also turned into an absent Optional and falls back to the stored look.
         return LookHandler.fetchLookMetadata(Collections.singletonList(lookGuid))
               .map(list -> firstOptional((List) list))
               .onErrorReturn(throwable -> logLookQueryFailed(lookGuid, throwable))
               .flatMap(metadata -> updateLookIfOutdated(lookGuid, listener, source, cancelToken, lookRecord,
                                                   metadata));
      }
      Logger.d(TAG, "[newLookUpdateFirstStrategySingle] Start downloading. lookGuid=" + lookGuid);
      return downloadLookSingle(lookGuid, listener, DownloadCacheStrategy.UPDATE_FIRST, source, cancelToken);
   }

   /**
    * Reads the sku sets for the GUIDs through PanelDataCenter.SkuSetDao. queryRelatedSkuMetadata
    * flattens the result and treats each element as a SkuSet.
    */
   public static io.reactivex.SingleSource fetchSkuSetLooks(List guids) {
      return app.panel.PanelDataCenter.SkuSetDao.querySkuSets(guids);
   }

   /**
    * Refreshes only when the server's lastModified is strictly greater than the stored look
    * timestamp. Equal or older values, or absent metadata, return the stored look. The old look is
    * deleted with its files before the new download starts. lookRecord must be present, which
    * updateFirstLookSingle checks before calling.
    */
   public static io.reactivex.SingleSource updateLookIfOutdated(String lookGuid, ProgressListener listener,
                                             Configuration.ImageSource source, InternalCache cancelToken,
                                             com.google.common.base.Optional lookRecord, com.google.common.base.Optional metadataOptional) {
      if (metadataOptional.isPresent()) {
         final AlviRelMetadata metadata = (AlviRelMetadata) metadataOptional.get();
         if (metadata.getLastModified() > LookHandler.getLookTimestamp(metadata)) {
            Logger.d(TAG, "[newLookUpdateFirstStrategySingle] Updating outdated look. lookGuid=" + lookGuid);
            CacheCleaner.deleteById(metadata.getGuid(), true);
            return downloadLook(metadata, listener, DownloadCacheStrategy.UPDATE_FIRST, source, cancelToken);
         }
      }
      return io.reactivex.Single.just(lookRecord.get());
   }

   /**
    * Only settings with neither a sku-set GUID nor a product GUID need work, and each of them must
    * carry a SKU GUID. A SKU item found locally supplies its product GUID at once. The rest are
    * sent to the server in batches when withNetworkQuery is true. Without the network query,
    * unresolved SKUs stay out of the map and applyProductGuids later throws for them. Example: 65
    * unresolved GUIDs become requests of 30, 30 and 5.
    */
   public static io.reactivex.SingleSource handleNoProductIdSettings(List settings, boolean withNetworkQuery) {
      Logger.d(TAG, "[handleNoProductIdSettings] start");
      // Also serves as the collect seed, so server answers are added to the locally resolved
      // entries instead of replacing them. It is a concurrent map because flatMap can run the
      // batch requests in parallel.
      final Map productGuidMap = new ConcurrentHashMap<>();
      final List skuGuidsNeedQuery = new ArrayList<>();
      for (VtoSetting setting : (List<VtoSetting>) settings) {
         if (TextUtils.isEmpty(setting.skuSetGuid) && TextUtils.isEmpty(setting.productGuid)) {
            if (TextUtils.isEmpty(setting.skuGuid)) {
               throw new AssertionError("Setting already validate in VtoSetting#Builder. vtoSetting=" + setting);
            }
            // The local lookup runs synchronously on the calling thread, before any Rx
            // subscription.
            final com.google.common.base.Optional<SkuItem> skuItem = SkuItemDao.querySkuItem(YMKDatabase.getReadableDatabase(), setting.skuGuid);
            final boolean found = skuItem.isPresent();
            final String skuGuid = setting.skuGuid;
            if (found) {
               productGuidMap.put(skuGuid, skuItem.get().getProductGuid());
               continue;
            }
            skuGuidsNeedQuery.add(skuGuid);
         }
      }
      Logger.d(TAG, "[handleNoProductIdSettings] skuItemGuidsNeedQueryServer=" + com.google.common.collect.Iterables.toString(skuGuidsNeedQuery));
      // the server accepts at most 30 SKU GUIDs per query
      return (withNetworkQuery
            ? io.reactivex.Observable.fromIterable(com.google.common.collect.Lists.partition(skuGuidsNeedQuery, 30))
                  .flatMap(guids -> queryProductGuids((List) guids))
                  .collect(() -> productGuidMap, (map, product) -> putProductGuid((Map) map,
                        (ProductGuidBySkuGuidResponse.Product) product))
            : io.reactivex.Single.just(productGuidMap))
            .map(map -> applyProductGuids(settings, (Map) map));
   }

   /**
    * Delegates to downloadLookSingle with the caller's strategy. It always goes to the server and
    * never consults the stored look.
    */
   public static io.reactivex.SingleSource redownloadLook(String lookGuid, ProgressListener listener, DownloadCacheStrategy strategy,
                                       Configuration.ImageSource source, InternalCache cancelToken) {
      return downloadLookSingle(lookGuid, listener, strategy, source, cancelToken);
   }

   /**
    * Reads the look collection from the item store after a download, using the metadata's GUID.
    */
   public static app.makeup2.MakeupData.LookCollection getLookCollection(AlviRelMetadata metadata) {
      return ItemUtils.getLookCollection(metadata.getGuid());
   }

   /**
    * Subscribes immediately and returns the subscription, so the caller owns its disposal. Success
    * and failure are only logged, and errors do not reach any other chain.
    */
   public static io.reactivex.disposables.Disposable downloadThenUpdateOnNextSdkInit(SkuRecord sku, Configuration.ImageSource source,
                                                        InternalCache cancelToken) {
      return SkuUpdater.downloadThenUpdate(sku, source, cancelToken)
            .subscribe(ignored -> logDownloadThenUpdateDone(sku), throwable -> logDownloadThenUpdateFailed(sku));
   }

   public static String skuItemGuid(SkuItem skuItem) {
      return skuItem.getItemGuid();
   }

   /**
    * This accessor and the following two serve as Lists.transform mapping functions in
    * fillHairDyeParameters.
    */
   public static Integer getColorReferenceShine(app.skuset.SkuPattern.ColorReference colorReference) {
      return colorReference.getShineIntensity();
   }

   public static String getColorReferencePaletteGuid(app.skuset.SkuPattern.ColorReference colorReference) {
      return colorReference.paletteGuid;
   }

   public static Integer getColorIntensity(app.makeup2.MakeupData.ColorItem color) {
      return color.getIntensity();
   }

   /**
    * Converts a comma-separated index string into a sub-palette ID, for example palette "p" with
    * "2,0" gives "p_2_0". The Lists.transform view is lazy, so parseIndex runs while
    * buildSubPaletteId iterates the list.
    */
   public static String buildSubPaletteGuid(String paletteGuid, String colorIndexes) {
      return buildSubPaletteId(paletteGuid,
                               com.google.common.collect.Lists.transform(Arrays.asList(colorIndexes.split(",")), ApplyEffectUtility::parseIndex));
   }

   public static String getSkuItemGuid(SkuItem skuItem) {
      return skuItem.getItemGuid();
   }

   /**
    * Looks up the patterns linked to the palette and returns the first one that exists and is
    * supported in 3D for the mode, or an empty string when none qualifies.
    */
   public static String getDefaultSubPaletteGuid(MakeupType beautyMode, String paletteGuid) {
      return findFirstAvailableItem(beautyMode,
            PatternPaletteDao.queryPatternGuids(YMKDatabase.getReadableDatabase(), paletteGuid, "", true)).or("");
   }

   /**
    * Joins the indexes with underscores after the palette GUID, for example "p" with [3, 1] gives
    * "p_3_1". The trailing separator is trimmed only when at least one index was written. An empty
    * list therefore yields "p_", with the palette's own separator left in place.
    */
   public static String buildSubPaletteId(String paletteGuid, List<Integer> colorIndexList) {
      // The initial capacity of two characters per index only sizes the buffer and does not limit
      // its length.
      final StringBuilder builder = new StringBuilder(colorIndexList.size() << 1);
      for (Integer value : colorIndexList) {
         builder.append(value);
         builder.append("_");
      }
      if (!colorIndexList.isEmpty()) {
         builder.setLength(builder.length() - 1);
      }
      return paletteGuid + "_" + builder;
   }

   public static void logSkuSetCacheFirstEnd() {
      Logger.d(TAG, "[handleSkuSetCacheFirst] end");
   }

   /**
    * Rejects null or EMPTY records, reads the SKU's item GUIDs while skipping null items, and
    * returns the first one that passes findFirstAvailableItem, or an empty string.
    */
   public static String getDefaultItemGuid(MakeupType beautyMode, SkuRecord defaultSku) {
      validateSku(defaultSku);
      return findFirstAvailableItem(beautyMode,
            com.google.common.collect.FluentIterable.from(SkuItemDao.querySkuItems(YMKDatabase.getReadableDatabase(), defaultSku.getGuid()))
                  .filter(com.google.common.base.Predicates.notNull())
                  .transform(ApplyEffectUtility::getSkuItemGuid)
                  .toList()).or("");
   }

   public static void logDownloadThenUpdateDone(SkuRecord sku) {
      Logger.d(TAG, "downloadThenUpdateOnNextSdkInit task done, guid=" + sku.getGuid());
   }

   public static String getRelatedSkuGuid(app.api.ResponseV1.SkuItemResult relatedSku) {
      return relatedSku.skuGuid;
   }

   /**
    * Copies lip-liner settings for one pattern and palette pair into the builder. Both the pattern
    * row and the pattern-palette info must exist, otherwise an IllegalArgumentException is thrown.
    * Offsets and smoothness fall back to 0 when the pattern cannot be loaded from the item store,
    * while width and feather always come from the pair's parameters.
    */
   public static void fillLipLinerParameters(EffectApplier.EffectConfig2.EffectConfigBuilder builder,
                                             String patternGuid, String paletteGuid, String subPaletteGuid,
                                             List<app.makeup2.MakeupData.ColorItem> colors) {
      final List mappings = PatternPaletteDao.queryByPalette(YMKDatabase.getReadableDatabase(), paletteGuid, "");
      final app.palette.MakeupPattern.PatternParams patternParams = PatternPaletteDao.queryParams(YMKDatabase.getReadableDatabase(), patternGuid, paletteGuid);
      final app.makeup2.MakeupData.Pattern2 pattern = ItemUtils.loadPattern(patternGuid);
      final SQLiteDatabase database = YMKDatabase.getReadableDatabase();
      final ItemRecord record = PatternDao.queryPattern(database, patternGuid);
      if (record == null) {
         throw new IllegalArgumentException(
               "[fillLipLinerParameters] pattern is not in database, patternGuid=" + patternGuid);
      }
      final MakeupPattern patternPaletteInfo = getPatternPaletteInfo(database, patternGuid, paletteGuid, subPaletteGuid);
      if (patternPaletteInfo == null) {
         throw new IllegalArgumentException(
               "[fillLipLinerParameters] PatternPaletteInfo is not in database, patternGuid=" + patternGuid +
               ", paletteGuid=" + paletteGuid + ", subPaletteGuid=" + subPaletteGuid);
      }
      // Only the first color index is passed to the lip-liner item. An empty index list uses 0.
      final List<Integer> colorIndexList = patternPaletteInfo.getPaletteColorIndices();
      final LipLinerPayload.LipLinerPattern rgbaItem = new LipLinerPayload.LipLinerPattern(patternGuid, paletteGuid, subPaletteGuid,
            !colorIndexList.isEmpty() ? colorIndexList.get(0).intValue() : 0, record.getPosition(), colors);
      // The palette mappings are grouped with getFirstPaletteGuid as the key function, which reads
      // element 0, so every group handed to it must be non-empty.
      builder.lipLinerPalettes(LipLinerPayload.groupPalettes(mappings, list -> getFirstPaletteGuid((List) list)))
            .lipLinerWidth(patternParams.getLipLinerWidth())
            .lipLinerFeather(patternParams.getLipLinerFeather())
            .lipLinerOffsetX(pattern != null ? patternParams.getLipLinerOffsetX() : 0)
            .lipLinerOffsetY(pattern != null ? patternParams.getLipLinerOffsetY() : 0)
            .lipLinerSmoothness(pattern != null ? patternParams.getSmoothness() : 0)
            .lipLinerItems(Collections.singletonList(rgbaItem));
   }

   /**
    * Collections2.transform returns a lazy view, so toSkuMetadata runs each time the collection is
    * iterated. Here it is iterated once, by flattenAsObservable.
    */
   public static Collection toBackgroundMetadata(app.download2.HttpRequestTask.HttpResponse response) {
      return com.google.common.collect.Collections2.transform(((ContentResponse) response.result).getResult(),
                      background -> toSkuMetadata(background));
   }

   /**
    * Registers an already created task with the LookHandler instance. It throws
    * IllegalStateException when no handler exists.
    */
   public static void addToLookHandler(io.reactivex.disposables.Disposable task) {
      runOnLookHandler(() -> returnLookTask(task));
   }

   /**
    * Must run on a worker thread because it reads the local sku-set tables. The first entry
    * identifies the product alone. Each sku-set item then adds an entry whose product GUID is the
    * item's SKU GUID and whose SKU GUID is the item's own GUID, in the order the DAO returns the
    * pairs.
    */
   public static List<ProductId> buildProductIds(EffectId effectId) {
      ThreadChecks.assertWorkerThread();
      final com.google.common.collect.ImmutableList.Builder result = com.google.common.collect.ImmutableList.builder();
      result.add(new ProductId(EffectId.builder(effectId.type).setProductGuid(effectId.productGuid).build()));
      for (Pair pair : app.panel.PanelDataCenter.SkuSetDao.getSkuSetItemAndColorReferencePairs(effectId.productGuid)) {
         final app.skuset.SkuItem item = (app.skuset.SkuItem) pair.first;
         result.add(new ProductId(EffectId.builder(effectId.type)
                                      .setProductGuid(item.getSkuGuid())
                                      .setSkuGuid(item.getGuid())
                                      .build()));
      }
      return result.build();
   }

   public static void putBackgroundMetadata(Map map, Sku metadata) {
      map.put(metadata.skuGUID, metadata);
   }

   /**
    * Runs the lookups and deletions of filterSkusToDownload inside a single transaction on the
    * writable database. It returns the metadata entries that still need downloading.
    */
   public static List<Sku> removeOutdatedSkus(Iterable<Sku> metadataList) {
      final SQLiteDatabase writableDatabase =
            DatabaseHelper.UnionDatabaseHelper.instance.getLiveHelper().getWritableDatabase();
      return DbUtility.runInTransaction(writableDatabase,
                                                () -> filterSkusToDownload(metadataList, writableDatabase));
   }

   /**
    * Calls the listener directly on the current thread. postProgress wraps this call to reach the
    * main thread.
    */
   public static void notifyProgress(ProgressListener listener, double progress) {
      listener.onProgress(progress);
   }

   /**
    * Keeps metadata whose SKU is not stored, or is stored with an older lastModified. Outdated
    * records are deleted with their files before being listed for download. Example: stored 50 and
    * server 60 means deleted and kept, while stored 60 and server 60 means skipped.
    */
   public static List filterSkusToDownload(Iterable metadataList, SQLiteDatabase database) {
      final List result = new ArrayList<>();
      for (Sku metadata : (Iterable<Sku>) metadataList) {
         final com.google.common.base.Optional<SkuRecord> skuOptional = SkuDao.querySku(database, metadata.skuGUID);
         if (skuOptional.isPresent()) {
            final SkuRecord sku = skuOptional.get();
            if (sku.getLastModified() >= metadata.lastModified) {
               continue;
            }
            cacheCleanerDeleteById(sku.getGuid(), true);
         }
         result.add(metadata);
      }
      return result;
   }

   /**
    * Wraps the listener so progress arrives on the main thread. It fetches the triple of
    * background IDs and then queries background or regular metadata for this GUID. After
    * collecting the metadata into a list it downloads every component and finally saves the result
    * and reads the saved record back. The progress listener first receives 0, then one step per
    * downloaded component.
    */
   public static io.reactivex.Single<SkuRecord> downloadSkuByProtocol(String guid, InternalCache cancelToken,
                                                          NetworkTaskManager.Priority priority,
                                                          Configuration.ImageSource source, ProgressListener listener) {
      Logger.d(TAG, "[downloadSkuByProtocolMethod] id=" + guid);
      final ProgressListener progressListener = wrapProgressListener(listener);
      return SkuHandler.getBackgroundIDs()
            .flatMapObservable(backgroundIds -> queryBackgroundOrSkuMetadata(progressListener, guid, (Triple) backgroundIds))
            .toList()
            .flatMap(list -> downloadSkusByProtocol(source, guid, priority, cancelToken, progressListener, (List) list))
            .map(downloader -> insertDownloadedSku(guid, (SkuSetDownloader) downloader));
   }

   /**
    * Removes the "palette_" part and parses the remaining underscore-separated values, trimming
    * each one. For example, palette "p" with "p_1_ 2" gives [1, 2]. String.replace removes every
    * occurrence of that part, not only a leading one. toList forces the lazy transform inside the
    * try, so a non-numeric part is logged and yields an empty list.
    */
   public static List<Integer> extractPaletteColorIndexes(String paletteGuid, String subPaletteGuid) {
      final String colorIndexes = subPaletteGuid.replace(paletteGuid + "_", "");
      try {
         return com.google.common.collect.FluentIterable.from(colorIndexes.split("_")).transform(ApplyEffectUtility::parseInteger).toList();
      } catch (Throwable throwable) {
         Logger.e(TAG, "[extractPaletteColorIndexes] failed", throwable);
         return Collections.emptyList();
      }
   }

   /**
    * An identity function, so an existing Disposable can be handed to runOnLookHandler as a
    * Callable.
    */
   public static io.reactivex.disposables.Disposable returnLookTask(io.reactivex.disposables.Disposable task) {
      return task;
   }

   /**
    * Computes one intensity per palette color. It returns an empty list when the pattern-palette
    * info cannot be found or its index string fails to parse.
    */
   public static List<Integer> getSubPaletteIntensities(String patternGuid, String paletteGuid, String subPaletteGuid,
                                                        int colorCount, List<Integer> intensities,
                                                        int defaultIntensity) {
      final MakeupPattern patternPaletteInfo =
            getPatternPaletteInfo(YMKDatabase.getReadableDatabase(), patternGuid, paletteGuid, subPaletteGuid);
      if (patternPaletteInfo != null) {
         final List<Integer> result = new ArrayList<>(colorCount);
         Logger.d(TAG, "[getSubPaletteIntensities] colorIndex=[" + patternPaletteInfo.getPaletteColorIndex() +
                       "] colorIntensities=[" + patternPaletteInfo.getColorIntensities() + "]");
         final List<Integer> colorIndexes = patternPaletteInfo.getPaletteColorIndices();
         final List<Integer> colorIntensities = patternPaletteInfo.getColorIntensityList();
         // Without stored color indexes, color i takes the caller's intensity i, then the stored
         // intensity i, then the default. Example: colorCount 3, caller [70], stored [50, 60] and
         // default 40 give [70, 60, 40].
         if (colorIndexes.isEmpty()) {
            for (int i = 0; i < colorCount; i++) {
               int intensity;
               if (i < intensities.size()) {
                  intensity = intensities.get(i);
               } else if (i >= colorIntensities.size()) {
                  intensity = defaultIntensity;
               } else {
                  intensity = colorIntensities.get(i);
               }
               result.add(Integer.valueOf(intensity));
            }
         } else {
            // With stored indexes, palette color i is looked up by its position in the index list,
            // and colors not listed get the default. Example: colorCount 4, indexes [2, 0], caller
            // [70], stored [50, 60] and default 40 give [60, 40, 70, 40].
            for (int i = 0; i < colorCount; i++) {
               final int position = colorIndexes.indexOf(i);
               int intensity;
               if (position >= 0) {
                  if (position < intensities.size()) {
                     intensity = intensities.get(position);
                  } else if (position >= colorIntensities.size()) {
                     intensity = defaultIntensity;
                  } else {
                     intensity = colorIntensities.get(position);
                  }
               } else {
                  intensity = defaultIntensity;
               }
               result.add(Integer.valueOf(intensity));
            }
         }
         return result;
      }
      return Collections.emptyList();
   }

   /**
    * Copies the collection so the background update works on its own list. It runs on the io
    * scheduler, only logs completion, failure and disposal, and returns the subscription for the
    * caller to register.
    */
   public static io.reactivex.disposables.Disposable updateSkuSets(Collection skuSets) {
      return SkuUpdater.updateSkuSets(new ArrayList<>(skuSets))
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .doOnDispose(() -> logUpdateDisposed())
            .subscribe(() -> logUpdateDone(), throwable -> logUpdateFailed(throwable));
   }

   /**
    * Loads the palette's colors, hands that list and the computed per-color intensities to
    * IntensityUtils.applyIntensities, and returns the same list.
    */
   public static List<app.makeup2.MakeupData.ColorItem> getSubPaletteColors(String patternGuid, String paletteGuid,
                                                                String subPaletteGuid, List<Integer> intensities,
                                                                int defaultIntensity) {
      final List<app.makeup2.MakeupData.ColorItem> colors = PanelDataCenter.getPatternList(ItemUtils.loadPalette(paletteGuid));
      IntensityUtils.applyIntensities(colors,
            getSubPaletteIntensities(patternGuid, paletteGuid, subPaletteGuid, colors.size(), intensities,
                                     defaultIntensity),
            defaultIntensity);
      return colors;
   }

   public static Integer parseIndex(String value) {
      return MakeupPattern.parseIntValue(value);
   }

   /**
    * Rebuilds the settings in their original order. Each setting that lacked a product is replaced
    * by a copy carrying the mapped product GUID, and a SKU without a mapping fails the whole call
    * with IllegalArgumentException. The result is an immutable Guava list.
    */
   public static List applyProductGuids(List settings, Map productGuidMap) {
      final com.google.common.collect.ImmutableList.Builder builder = com.google.common.collect.ImmutableList.builder();
      for (VtoSetting setting : (List<VtoSetting>) settings) {
         if (TextUtils.isEmpty(setting.skuSetGuid) && TextUtils.isEmpty(setting.productGuid)) {
            if (TextUtils.isEmpty(setting.skuGuid)) {
               throw new AssertionError("Setting already validate in VtoSetting#Builder.");
            }
            final String productGuid = (String) productGuidMap.get(setting.skuGuid);
            if (TextUtils.isEmpty(productGuid)) {
               throw new IllegalArgumentException("Can't find product GUID for SKU GUID=" + setting.skuGuid);
            }
            setting = VtoSetting.builder(setting).setProductGuid(productGuid).build();
         }
         builder.add(setting);
      }
      final com.google.common.collect.ImmutableList result = builder.build();
      Logger.d(TAG, "[handleNoProductIdSettings] mappedResult=" + com.google.common.collect.Iterables.toString(result));
      return result;
   }

   /**
    * Rejects null or EMPTY records. It returns the GUID of the SKU's first non-null item in DAO
    * order, or an empty string when it has none. No check is made that the item can be applied.
    */
   public static String getDefaultPaletteGuid(SkuRecord sku) {
      validateSku(sku);
      final com.google.common.collect.ImmutableList itemGuids =
            com.google.common.collect.FluentIterable.from(SkuItemDao.querySkuItems(YMKDatabase.getReadableDatabase(), sku.getGuid()))
                  .filter(com.google.common.base.Predicates.notNull())
                  .transform(ApplyEffectUtility::skuItemGuid)
                  .toList();
      if (!itemGuids.isEmpty()) {
         return (String) itemGuids.get(0);
      }
      return "";
   }

   /**
    * Builds one color per color reference of the sku set's first supported pattern, in reference
    * order. Each color gets the reference's shine, and intensities are then applied with the
    * mode's default as the fallback. An index outside the loaded palette throws
    * IllegalArgumentException naming the sku set and palette.
    */
   public static List<app.makeup2.MakeupData.ColorItem> buildSkuSetColors(MakeupType beautyMode, String skuSetGuid) {
      final app.skuset.SkuPattern.Metadata metadata = getHairDyeMetadata(skuSetGuid).getMetadata();
      final com.google.common.collect.ImmutableList.Builder colorList = new com.google.common.collect.ImmutableList.Builder<>();
      final List<Integer> intensityList = new ArrayList<>();
      for (app.skuset.SkuPattern.ColorReference colorRef : metadata.colorReferences) {
         final List colors = PanelDataCenter.getPatternList(ItemUtils.loadPalette(colorRef.paletteGuid));
         // The bounds check also catches a palette that loads no colors, since every index is then
         // out of range.
         final int colorIndex = colorRef.getPaletteColorIndex();
         if (colorIndex < 0 || colorIndex >= colors.size()) {
            throw new IllegalArgumentException("color index out of bounds, skuSetGuid=" + skuSetGuid +
                  ", colorRef.paletteGuid=" + colorRef.paletteGuid + ", colors.size()=" + colors.size() +
                  ", colorRef.getPaletteColorIndex()=" + colorRef.getPaletteColorIndex());
         }
         final app.makeup2.MakeupData.ColorItem colorItem = (app.makeup2.MakeupData.ColorItem) colors.get(colorIndex);
         colorItem.setEngineShine(colorRef.getShineIntensity());
         colorList.add(colorItem);
         intensityList.add(Integer.valueOf(colorRef.getIntensity()));
      }
      final com.google.common.collect.ImmutableList colors = colorList.build();
      IntensityUtils.applyIntensities(colors, intensityList, MakeupSessionState.defaultIntensity(beautyMode));
      return colors;
   }

   /**
    * Turns a sub-palette ID into a comma-and-space list, for example "p_1_3" with palette "p"
    * gives "1, 3". split always returns at least one element, so trimming the last ", " never goes
    * negative.
    */
   public static String formatPaletteGuidList(String paletteGuid, String subPaletteGuid) {
      final String[] colorIndexes = subPaletteGuid.replace(paletteGuid + "_", "").split("_");
      final StringBuilder builder = new StringBuilder(colorIndexes.length * 3);
      for (String colorIndex : colorIndexes) {
         builder.append(colorIndex);
         builder.append(", ");
      }
      builder.setLength(builder.length() - 2);
      return builder.toString();
   }

   /**
    * A single product without a product GUID fails the whole batch, so none of its SKUs are
    * mapped.
    */
   public static List validateProductGuids(ProductGuidBySkuGuidResponse response) {
      final List products = response.getProducts();
      for (ProductGuidBySkuGuidResponse.Product product : (List<ProductGuidBySkuGuidResponse.Product>) products) {
         if (TextUtils.isEmpty(product.getProductGuid())) {
            throw new IllegalArgumentException("Can't find product GUID for SKU GUID=" + product.getSkuGuid());
         }
      }
      Logger.d(TAG, "[handleNoProductIdSettings] products=" + com.google.common.collect.Iterables.toString(products));
      return products;
   }

   /**
    * Requires a non-empty list, because element 0 is read without a check.
    */
   public static String getFirstPaletteGuid(List mappings) {
      return ((MakeupPattern) mappings.get(0)).getPaletteGuid();
   }

   /**
    * toFuture subscribes immediately. The lookup and any download start here, and the listener
    * passed on is null.
    */
   public static Future downloadSkuFuture(String guid, DownloadCacheStrategy strategy,
                                          Configuration.ImageSource source, InternalCache cancelToken,
                                          NetworkTaskManager.Priority priority) {
      return useSkuByCacheStrategy(guid, strategy, source, cancelToken, priority, null).toFuture();
   }

   public static void logUpdateDone() {
      Logger.d(TAG, "[downloadSkuSets] queryForCacheFirstThenUpdate done");
   }

   /**
    * Sorts mappings by ascending order value.
    */
   public static int compareByOrder(MakeupData.PaletteColorMapping first, MakeupData.PaletteColorMapping second) {
      return first.getOrder() - second.getOrder();
   }

   /**
    * A null listener becomes NO_OP_LISTENER. The no-op listener and listeners that are already
    * wrapped are returned unchanged, so progress is never posted to the main thread twice.
    */
   public static ProgressListener wrapProgressListener(ProgressListener listener) {
      if (listener != null) {
         if (listener == ProgressReportingListener.NO_OP_LISTENER) {
            return listener;
         }
         if (listener instanceof ProgressReportingListener) {
            return listener;
         }
         return new ProgressReportingListener(listener);
      }
      return ProgressReportingListener.NO_OP_LISTENER;
   }

   /**
    * Stores the metadata through LookHandler after a successful look download.
    */
   public static void updateLookModifiedDate(AlviRelMetadata metadata) {
      LookHandler.saveLookMetadata(metadata);
   }

   /**
    * The pair holds the sku sets found locally and, as an immutable list in request order, the
    * requested GUIDs that were not found. Only the missing ones are queried from the server later.
    */
   public static Pair partitionSkuSets(List guids, ConcurrentHashMap cachedSkuSets) {
      final com.google.common.collect.ImmutableList missingGuids = com.google.common.collect.FluentIterable.from(guids).filter(guid -> isNotCached(cachedSkuSets, (String) guid)).toList();
      return new Pair<>(cachedSkuSets.values(), missingGuids);
   }

   /**
    * Logs the error and returns an absent Optional, which updateLookIfOutdated treats as no newer
    * version.
    */
   public static com.google.common.base.Optional logLookQueryFailed(String lookGuid, Throwable throwable) {
      Logger.e(TAG, "[newLookUpdateFirstStrategySingle] Query look metadata failed. lookGuid=" + lookGuid,
               throwable);
      return com.google.common.base.Optional.absent();
   }

   public static io.reactivex.disposables.Disposable returnSkuTask(io.reactivex.disposables.Disposable task) {
      return task;
   }

   /**
    * Strips the palette part of the sub-palette ID and treats a remaining "-1" as no index. It
    * parses the remaining underscore-separated values, skipping empty ones, and joins them as "a,
    * b" for the DAO query. Example: "p_0_2" gives "0, 2", while "p_-1" gives an empty string. A
    * parse failure is logged and returns null, which callers treat as missing info.
    */
   public static MakeupPattern getPatternPaletteInfo(SQLiteDatabase database, String patternGuid, String paletteGuid,
                                                     String subPaletteGuid) {
      final String colorIndexes = subPaletteGuid.replace(paletteGuid + "_", "");
      final String validColorIndexes = !"-1".equals(colorIndexes.trim()) ? colorIndexes : "";
      final String joinedColorIndexes;
      try {
         joinedColorIndexes = com.google.common.collect.FluentIterable.from(validColorIndexes.split("_"))
               .filter(StringPredicates.notEmpty())
               .transform(ApplyEffectUtility::parseIndex)
               .join(com.google.common.base.Joiner.on(", "));
      } catch (Throwable throwable) {
         Logger.e(TAG, "[getPatternPaletteInfo] failed.", throwable);
         return null;
      }
      return PatternPaletteDao.queryInfo(database, paletteGuid, patternGuid, joinedColorIndexes);
   }

   /**
    * Returns the first GUID in list order that has a pattern row and is not marked unsupported in
    * 3D for the mode. It issues one database query per GUID until a match is found.
    */
   public static com.google.common.base.Optional<String> findFirstAvailableItem(MakeupType beautyMode, List<String> patternGuidList) {
      for (String patternGuid : patternGuidList) {
         final ItemRecord record = PatternDao.queryPattern(YMKDatabase.getReadableDatabase(), patternGuid);
         if (record != null && !SubItemInfo.isUnsupportedIn3d(beautyMode,
               app.makeup2.MakeupData.DimensionType.fromName(record.getDimension()))) {
            return com.google.common.base.Optional.fromNullable(patternGuid);
         }
      }
      return com.google.common.base.Optional.absent();
   }

   /**
    * Trims before parsing. A non-numeric value throws NumberFormatException, which
    * extractPaletteColorIndexes catches.
    */
   public static Integer parseInteger(String value) {
      return Integer.parseInt(value.trim());
   }

   /**
    * Passes the GUID and the delete-files flag straight to CacheCleaner.deleteById.
    * filterSkusToDownload uses it to drop outdated SKU records.
    */
   @Keep
   public static void cacheCleanerDeleteById(String guid, boolean deleteFiles) {
      CacheCleaner.deleteById(guid, deleteFiles);
   }

   /**
    * Must run on a worker thread. A sku set resolves to its SKU through SkuSetHelper. Otherwise
    * the product GUID must be non-empty and not "N/A", compared case-insensitively, and must exist
    * in the local table. Every failure throws SkuNotFoundException.
    */
   public static SkuRecord querySku(VtoSetting setting) {
      ThreadChecks.assertWorkerThread();
      final String skuSetGuid = setting.skuSetGuid;
      if (SkuSetHelper.isSkuSet(skuSetGuid)) {
         return SkuSetHelper.getSkuSetSku(skuSetGuid);
      }
      final String productGuid = setting.productGuid;
      if (TextUtils.isEmpty(productGuid) || "N/A".equalsIgnoreCase(productGuid)) {
         throw new SkuNotFoundException("Can't find sku=" + productGuid);
      }
      final com.google.common.base.Optional<SkuRecord> sku = SkuDao.querySku(YMKDatabase.getReadableDatabase(), productGuid);
      if (!sku.isPresent()) {
         throw new SkuNotFoundException("Can't find sku=" + productGuid);
      }
      return sku.get();
   }

   /**
    * Checks cancellation first. The first entry that is valid and whose GUID equals the requested
    * one is validated and returned. When no entry matches, LookNotFoundException is thrown.
    */
   public static AlviRelMetadata findLookMetadata(InternalCache cancelToken, String lookGuid, Iterable metadataList) {
      cancelToken.throwIfCanceled();
      for (AlviRelMetadata metadata : (Iterable<AlviRelMetadata>) metadataList) {
         if (!AlviRelMetadata.isInvalid(metadata) && metadata.getGuid().equals(lookGuid)) {
            return validateLook(metadata);
         }
      }
      throw new LookNotFoundException("No guid matched!");
   }

   /**
    * Only widens the static type so the collection can be returned from flattenAsObservable.
    */
   public static Iterable asIterable(Collection collection) {
      return collection;
   }

   /**
    * Saves the downloaded components and reads the SKU back. Guava's Optional.get throws
    * IllegalStateException if the save did not produce a record under this GUID.
    */
   public static SkuRecord insertDownloadedSku(String guid, SkuSetDownloader downloader) {
      Logger.d(TAG, "[downloadSkuByProtocolMethod] insertToDb id=" + guid);
      SkuSetDownloader.saveToDb(downloader);
      return SkuDao.querySku(YMKDatabase.getReadableDatabase(), guid).get();
   }

   /**
    * Status code 1 throws LookNotFoundException and status code 2 throws
    * LookNotSupportedException. Any other status still needs a non-empty download URL.
    */
   public static AlviRelMetadata validateLook(AlviRelMetadata metadata) {
      if (metadata.getStatusCode() == 1) {
         throw new LookNotFoundException("lookGuid=" + metadata.getGuid());
      }
      if (metadata.getStatusCode() == 2) {
         throw new LookNotSupportedException("lookGuid=" + metadata.getGuid());
      }
      if (TextUtils.isEmpty(metadata.getDownloadUrl())) {
         throw new LookNotFoundException(
               "Empty URI. lookGuid=" + metadata.getGuid() + ", statusCode=" + metadata.getStatusCode());
      }
      return metadata;
   }

   /**
    * An empty list makes get(0) throw, and a null first element becomes an absent Optional.
    */
   public static com.google.common.base.Optional firstOptional(List list) {
      return com.google.common.base.Optional.fromNullable(list.get(0));
   }

   /**
    * Both an empty map and a missing or null entry for the GUID throw, with the GUID named in the
    * message.
    */
   public static Sku getBackgroundFromMap(String guid, Map map) {
      if (map.isEmpty() || map.get(guid) == null) {
         throw Exceptions.propagate(new Exception("get background metadata from server failed, guid=" + guid));
      }
      return (Sku) map.get(guid);
   }

   public static void logRelatedSkuEnd() {
      Logger.d(TAG, "[transformToRelatedSkuGuidObservable] end");
   }

   public static void logUpdateDisposed() {
      Logger.d(TAG, "[downloadSkuSets] queryForCacheFirstThenUpdate disposed");
   }

   /**
    * A null item fails with NullPointerException. The SKU is typed as BACKGROUND, keeps the
    * server's lastModified for later staleness checks, and stores the payload re-serialized as a
    * JSON string.
    */
   public static Sku toSkuMetadata(ContentResponse.Item background) {
      Objects.requireNonNull(background, "The background data should not be null");
      final Sku.SkuBuilder builder = new Sku.SkuBuilder(background.guid);
      builder.type = SkuCategory.BACKGROUND.toString();
      builder.lastModified = background.lastModified;
      return builder.withBackgroundInfo(new background.BackgroundInfo.Builder()
                                     .setGuid(background.guid)
                                     .setPayload(app.codec.Codec.GSON.toJson(background.payload))
                                     .build())
            .build();
   }

   public static void logDownloadThenUpdateFailed(SkuRecord sku) {
      Logger.e(TAG, "downloadThenUpdateOnNextSdkInit failed, guid=" + sku.getGuid());
   }

   /**
    * SkuRecord.EMPTY is rejected just like null.
    */
   public static void validateSku(SkuRecord sku) {
      if (sku == null || sku == SkuRecord.EMPTY) {
         throw new IllegalArgumentException("Invalid product");
      }
   }

   /**
    * Resolves a setting into everything needed to apply one SKU. Sku sets take their colors from
    * the sku-set metadata. Face contour, eye shadow and lip liner resolve a palette, a sub-palette
    * and a pattern. All other modes resolve a pattern and palette pair, fill in defaults when the
    * pair is invalid, compute intensities and require the SKU to be in the product's published
    * list. Any unresolved case throws IllegalArgumentException.
    */
   public static ApplySkuInfo generateApplySkuInfo(VtoSetting setting, SkuRecord sku) {
      final String skuSetGuid = setting.skuSetGuid;
      final String productGuid = setting.productGuid;
      final String skuGuid = setting.skuGuid;
      final MakeupType settingMode = app.template.TemplateConsts.fromTypeName(sku.getType());
      String subItemGuid;
      // For pattern-first or face-based modes the setting's palette GUID acts as the sub-item, and
      // for other modes its pattern GUID does.
      if (SkuConfigHelper.isPatternFirst(settingMode) || SubItemInfo.isFaceBased(settingMode)) {
         subItemGuid = setting.paletteGuid;
      } else {
         subItemGuid = setting.patternGuid;
      }
      final MakeupType subSubItemMode = app.template.TemplateConsts.fromTypeName(sku.getType());
      final String subSubItemGuid;
      // A sub-sub-item exists only for face-based modes that are not pattern-first, and it is the
      // setting's pattern GUID.
      if (!SkuConfigHelper.isPatternFirst(subSubItemMode) && SubItemInfo.isFaceBased(subSubItemMode)) {
         subSubItemGuid = setting.patternGuid;
      } else {
         subSubItemGuid = "";
      }
      // This list is always empty in this method, so the later intensity calls receive no values
      // from the caller.
      final List intensities = Collections.emptyList();
      ThreadChecks.assertWorkerThread();
      final MakeupType beautyMode = TemplateConsts.fromTypeName(sku.getType());
      // The subtype is used only in the default branch, to detect 3D eyewear.
      final ContourSide itemSubType = ContourSide.of(beautyMode, sku.getSubType());
      // A sku set bypasses pattern and palette resolution. Its ApplySkuInfo carries the sku-set
      // GUID and colors, and its other GUIDs are empty.
      if (SkuSetHelper.isSkuSet(skuSetGuid)) {
         Logger.d(TAG, "[generateApplySkuInfoForSkuSetInternal] Use sku set. beautyMode=" + beautyMode +
                       ", skuSetGuid=" + skuSetGuid);
         final List<app.makeup2.MakeupData.ColorItem> colors = buildSkuSetColors(beautyMode, skuSetGuid);
         IntensityUtils.applyIntensities(colors, intensities, MakeupSessionState.defaultIntensity(beautyMode));
         return new ApplySkuInfo(sku, beautyMode, skuSetGuid, colors);
      }
      // Used by the sub-palette branch as the fallback for colors without an intensity, and by the
      // default branch to build the default IntensitySet.
      final int defaultIntensity = MakeupSessionState.defaultIntensity(beautyMode);
      String firstItemGuid = "";
      switch (beautyMode) {
         case FACE_CONTOUR:
         case EYE_SHADOW:
         case LIP_LINER: {
            Logger.d(TAG, "[generateSubPaletteApplySkuInfo] Input sku parameters. Try to find first item. beautyMode=" +
                          beautyMode + ", skuGuid=" + productGuid + ", skuItemGuid=" + skuGuid +
                          ", subItemGuid=" + subItemGuid + ", subSubItemGuid=" + subSubItemGuid +
                          ", patternGuid=" + subSubItemGuid + ", paletteGuid=" + skuGuid + ", intensities" +
                          intensities);
            final String paletteGuid;
            // The setting's SKU GUID doubles as the palette GUID in these modes. Without it, the
            // SKU's first item is used.
            if (TextUtils.isEmpty(skuGuid)) {
               paletteGuid = getDefaultPaletteGuid(sku);
            } else {
               paletteGuid = skuGuid;
            }
            final String patternGuid;
            if (!TextUtils.isEmpty(paletteGuid)) {
               List<MakeupPattern> patterns;
               // Without a sub-palette and a pattern, the palette's mappings are queried with flag
               // "1" and the first mapping's comma-separated color index string becomes the
               // sub-palette. For example, palette "pal" with index string "0,2" gives "pal_0_2".
               if (TextUtils.isEmpty(subItemGuid)) {
                  if (TextUtils.isEmpty(subSubItemGuid)) {
                     patterns = PatternPaletteDao.queryByPalette(YMKDatabase.getReadableDatabase(), paletteGuid, "1");
                     if (!NullSafeCollections.isEmptyCollection(patterns)) {
                        subItemGuid = buildSubPaletteGuid(paletteGuid, patterns.get(0).getPaletteColorIndex());
                     }
                  } else {
                     // With a pattern but no sub-palette, the sub-palette comes from that exact
                     // palette and pattern pair. patterns is set to null so that the pattern is
                     // not re-derived below.
                     final MakeupPattern pattern = PatternPaletteDao
                           .query(YMKDatabase.getReadableDatabase(), paletteGuid, subSubItemGuid).orNull();
                     if (pattern != null) {
                        subItemGuid = buildSubPaletteGuid(paletteGuid, pattern.getPaletteColorIndex());
                     }
                     patterns = null;
                  }
               } else {
                  patterns = null;
               }
               // A pattern is derived only when the setting gave none. The mappings already
               // fetched are reused, or else the palette is queried by the sub-palette's indexes
               // formatted as "0, 2". An empty result leaves the pattern empty, and the check
               // below then throws.
               if (TextUtils.isEmpty(subSubItemGuid) && !TextUtils.isEmpty(subItemGuid)) {
                  if (patterns == null) {
                     final String colorIndexes = formatPaletteGuidList(paletteGuid, subItemGuid);
                     patterns = PatternPaletteDao.queryByColorIndexes(YMKDatabase.getReadableDatabase(), paletteGuid,
                                                                      colorIndexes, "1");
                  }
                  if (!NullSafeCollections.isEmptyCollection(patterns)) {
                     patternGuid = patterns.get(0).getPatternGuid();
                  } else {
                     patternGuid = subSubItemGuid;
                  }
               } else {
                  patternGuid = subSubItemGuid;
               }
            } else {
               patternGuid = subSubItemGuid;
            }
            // All three GUIDs must be resolved by now, otherwise nothing can be applied and the
            // call fails with every intermediate value in the message.
            if (TextUtils.isEmpty(paletteGuid) || TextUtils.isEmpty(subItemGuid) || TextUtils.isEmpty(patternGuid)) {
               throw new IllegalArgumentException(
                     "[generateSubPaletteApplySkuInfo] Fallback sku parameters. No item can be applied. beautyMode=" +
                     beautyMode + ", skuGuid=" + productGuid + ", skuItemGuid=" + skuGuid + ", subItemGuid=" +
                     subItemGuid + ", subSubItemGuid=" + subSubItemGuid + ", patternGuid=" + patternGuid +
                     ", paletteGuid=" + paletteGuid);
            }
            final List<app.makeup2.MakeupData.ColorItem> colors =
                  getSubPaletteColors(patternGuid, paletteGuid, subItemGuid, intensities, defaultIntensity);
            // The sub-palette slot receives the palette GUID, the sub-pattern slot the sub-palette
            // ID, and the sub-sub-pattern slot the pattern GUID. The radius intensity is 0.
            return new ApplySkuInfo(sku, beautyMode, productGuid, paletteGuid, patternGuid, paletteGuid, subItemGuid,
                                    patternGuid, colors, 0);
         }
         default: {
            // Initial guesses for the pair, which the validation below may replace with defaults.
            String paletteGuid = SkuConfigHelper.getPaletteGuid(sku.getType(), skuGuid, subItemGuid);
            String patternGuid = SkuConfigHelper.getPatternGuid(sku.getType(), skuGuid, subItemGuid);
            final boolean patternFirst = SkuConfigHelper.isPatternFirst(beautyMode);
            String eyewearPatternGuid;
            // Only 3D eyewear reads the SKU item's 3D GUID, and Optional.get requires that the
            // item row exists. A non-empty 3D GUID is validated in place of the pattern and
            // becomes the final patternGuid, but finalSkuItemGuid and finalSubItemGuid keep the
            // resolved pattern.
            if (itemSubType != ContourSide.EYEWEAR_3D
                || TextUtils.isEmpty(eyewearPatternGuid = SkuItemDao
                  .querySkuItem(YMKDatabase.getReadableDatabase(), skuGuid).get().getEyewear3dGuid())) {
               eyewearPatternGuid = null;
            }
            // An invalid first guess is replaced by defaults rather than failing immediately. Only
            // the second validation below throws.
            if (isInvalidItemSelection(beautyMode, eyewearPatternGuid != null ? eyewearPatternGuid : patternGuid,
                                       paletteGuid)) {
               Logger.d(TAG, "[generateApplySkuInfo] Invalid sku parameter. Try to find first item. beautyMode=" +
                             beautyMode + ", skuGuid=" + productGuid + ", skuItemGuid=" + skuGuid +
                             ", subItemGuid=" + subItemGuid + ", subSubItemGuid=" + subSubItemGuid +
                             ", patternGuid=" + patternGuid + ", paletteGuid=" + paletteGuid);
               // Pattern-first fallback: a missing pattern becomes the SKU's first usable item.
               // The palette is then the setting's sub-item, or the pattern's first linked
               // palette. Accessory modes other than EYE_CONTACT keep the palette they already
               // had.
               if (patternFirst) {
                  if (TextUtils.isEmpty(patternGuid)) {
                     patternGuid = getDefaultItemGuid(beautyMode, sku);
                  }
                  final List<String> paletteGuidList;
                  // EYE_CONTACT queries palettes through the list-based DAO method. If nothing is
                  // found, firstItemGuid stays empty and the palette becomes empty.
                  if (beautyMode == MakeupType.EYE_CONTACT) {
                     if (TextUtils.isEmpty(subItemGuid)) {
                        paletteGuidList = PatternPaletteDao.queryPaletteGuids(YMKDatabase.getReadableDatabase(),
                              Collections.singletonList(patternGuid), true);
                        if (!paletteGuidList.isEmpty()) {
                           firstItemGuid = paletteGuidList.get(0);
                        }
                     } else {
                        firstItemGuid = subItemGuid;
                     }
                     paletteGuid = firstItemGuid;
                  } else if (!beautyMode.isAccessory()) {
                     if (TextUtils.isEmpty(subItemGuid)) {
                        paletteGuidList = PatternPaletteDao.queryPaletteGuidsByPattern(
                              YMKDatabase.getReadableDatabase(), patternGuid, true);
                        if (!paletteGuidList.isEmpty()) {
                           firstItemGuid = paletteGuidList.get(0);
                        }
                     } else {
                        firstItemGuid = subItemGuid;
                     }
                     paletteGuid = firstItemGuid;
                  }
               } else {
                  // Palette-first fallback: a missing palette becomes the SKU's first item, and
                  // the pattern is the setting's sub-item or the palette's first usable pattern.
                  if (TextUtils.isEmpty(paletteGuid)) {
                     paletteGuid = getDefaultPaletteGuid(sku);
                  }
                  patternGuid = !TextUtils.isEmpty(subItemGuid)
                        ? subItemGuid
                        : getDefaultSubPaletteGuid(beautyMode, paletteGuid);
               }
               // Validates the resolved pair again, with the regular pattern GUID rather than the
               // 3D eyewear one. This failure is final.
               if (isInvalidItemSelection(beautyMode, patternGuid, paletteGuid)) {
                  throw new IllegalArgumentException(
                        "[generateApplySkuInfo] Invalid sku parameter. No item can be applied. beautyMode=" +
                        beautyMode + ", skuGuid=" + productGuid + ", skuItemGuid=" + skuGuid + ", subItemGuid=" +
                        subItemGuid + ", subSubItemGuid=" + subSubItemGuid + ", patternGuid=" + patternGuid +
                        ", paletteGuid=" + paletteGuid);
               }
            }
            // The two roles swap with the mode's priority. Pattern-first reports the pattern as
            // the SKU item and the palette as the sub-item, and palette-first does the reverse.
            final String finalSkuItemGuid;
            if (patternFirst) {
               finalSkuItemGuid = patternGuid;
            } else {
               finalSkuItemGuid = paletteGuid;
            }
            final String finalSubItemGuid;
            if (patternFirst) {
               finalSubItemGuid = paletteGuid;
            } else {
               finalSubItemGuid = patternGuid;
            }
            // The eyewear GUID replaces the pattern only after the item GUIDs were fixed above, so
            // only the applied pattern changes.
            if (eyewearPatternGuid != null) {
               patternGuid = eyewearPatternGuid;
            }
            Logger.d(TAG, "[generateApplySkuInfo] Usable IDs : beautyMode=" + beautyMode + ", skuGuid=" +
                          productGuid + ", skuItemGuid=" + skuGuid + ", subItemGuid=" + subItemGuid +
                          ", subSubItemGuid=" + subSubItemGuid + ", finalSkuItemGuid=" + finalSkuItemGuid +
                          ", finalSubItemGuid=" + finalSubItemGuid);
            // Reassigned below for EYE_CONTACT when the palette yields no colors.
            List colors = PanelDataCenter.getPatternList(ItemUtils.loadPalette(paletteGuid));
            final IntensitySet defaultIntensities = new IntensitySet.Builder().colorIntensity(defaultIntensity).build();
            final List<Integer> colorIntensities = PatternPaletteDao.getColorIntensities(patternGuid, paletteGuid);
            int colorIntensity;
            // The color intensity comes from the pair's first stored intensity, or else from the
            // palette's first color. It stays -1 when neither source has a value.
            if (!colorIntensities.isEmpty()) {
               colorIntensity = colorIntensities.get(0).intValue();
            } else {
               colorIntensity = -1;
            }
            final MakeupData.Palette palette = ItemUtils.loadPalette(paletteGuid);
            if (colorIntensity == -1) {
               final List<app.makeup2.MakeupData.ColorItem> paletteColors = PanelDataCenter.getPatternList(palette);
               if (!NullSafeCollections.isEmptyCollection(paletteColors)) {
                  colorIntensity = paletteColors.get(0).getIntensity();
               } else {
                  colorIntensity = -1;
               }
            }
            // A -1 from the DAO takes the value from an IntensitySet built with only the default
            // color intensity.
            final int secondaryIntensity = PatternPaletteDao.getSecondaryIntensity(patternGuid, paletteGuid);
            final int appliedSecondaryIntensity =
                  secondaryIntensity == -1 ? defaultIntensities.getSecondaryIntensity() : secondaryIntensity;
            final int radiusIntensity = PatternPaletteDao.getRadiusIntensity(patternGuid, paletteGuid);
            final int appliedRadiusIntensity =
                  radiusIntensity == -1 ? defaultIntensities.getRadiusIntensity() : radiusIntensity;
            final IntensitySet appliedIntensity = new IntensitySet.Builder()
                  .colorIntensity(colorIntensity)
                  .secondaryIntensity(appliedSecondaryIntensity)
                  .radiusIntensity(appliedRadiusIntensity)
                  .build();
            final int finalRadiusIntensity = appliedIntensity.getRadiusIntensity();
            // An eye-contact palette without colors still gets one ColorItem built with 0, so the
            // resolved intensities have a target.
            if (beautyMode == MakeupType.EYE_CONTACT && colors.isEmpty()) {
               colors = Collections.singletonList(new app.makeup2.MakeupData.ColorItem(0));
               IntensityUtils.applyValidIntensities(colors, appliedIntensity.getIntensities());
            }
            // Applies the resolved intensities with the mode default as fallback, then applies the
            // caller's intensities, which are always empty here.
            IntensityUtils.applyIntensities(colors, appliedIntensity.getIntensities(), defaultIntensity);
            IntensityUtils.applyValidIntensities(colors, intensities);
            Logger.d(TAG, new StringBuilder("[generateApplySkuInfo] Start apply. beautyMode:").append(beautyMode)
                  .append(", skuSetGuid:").append(skuSetGuid)
                  .append(", skuGuid:").append(productGuid)
                  .append(", patternGuid:").append(patternGuid)
                  .append(", paletteGuid:").append(paletteGuid)
                  .append(", intensity:")
                  .append(NullSafeCollections.isEmptyCollection(colors)
                        ? "N/A"
                        : (Object) Integer.valueOf(((app.makeup2.MakeupData.ColorItem) colors.get(0)).getIntensity()))
                  .append(",radiusIntensity:").append(finalRadiusIntensity).toString());
            // Runs after all resolution, so a well-formed selection still fails when the SKU item
            // is not among the product's masked SKU GUIDs.
            if (!SkuHandler.getMaskedSkuGuids(productGuid).contains(skuGuid)) {
               final String message =
                     "The SKU isn't presented in publish list. productGuid=" + productGuid + ", skuGuid=" + skuGuid;
               Logger.e(TAG, "[generateApplySkuInfoInternal] " + message);
               throw new IllegalArgumentException(message);
            }
            // The sku-set slot is empty through the ten-argument constructor, and the
            // sub-sub-pattern slot is always empty on this path.
            return new ApplySkuInfo(sku, beautyMode, productGuid, paletteGuid, patternGuid, finalSkuItemGuid,
                                    finalSubItemGuid, "", colors, finalRadiusIntensity);
         }
      }
   }

   /**
    * Each mapping of the palette calls the same four setters in DAO order. A palette without
    * mappings sets nothing. The style comes from the mapping's palette GUID, and the numbers from
    * its extra parameters.
    */
   public static void fillBlushParameters(EffectApplier.EffectConfig2.EffectConfigBuilder builder,
                                          String paletteGuid) {
      for (MakeupPattern mapping :
            PatternPaletteDao.queryByPalette(YMKDatabase.getReadableDatabase(), paletteGuid, "")) {
         final MakeupPattern.PatternParams params = mapping.getExtras();
         builder.blushStyle(BlushStyle.of(mapping.getPaletteGuid()))
               .blushShimmer(params.getShimmerIntensity())
               .blushIntensity(params.getIntensity())
               .blushRadius(params.getRadius());
      }
   }

   /**
    * Checks in turn that the sku set has a supported pattern, that the first pattern has metadata
    * and that the metadata has color references. Each failure throws IllegalArgumentException.
    * Only the first supported pattern is ever used.
    */
   public static app.skuset.SkuPattern getHairDyeMetadata(String skuSetGuid) {
      final List<app.skuset.SkuPattern> supportedPatterns = app.panel.PanelDataCenter.SkuSetDao.getSupportedPatterns(skuSetGuid);
      if (NullSafeCollections.isEmptyCollection(supportedPatterns)) {
         throw new IllegalArgumentException("[fillHairDyeParameters] supportedPatterns is empty!");
      }
      final app.skuset.SkuPattern pattern = supportedPatterns.get(0);
      final app.skuset.SkuPattern.Metadata metadata = pattern.getMetadata();
      if (metadata == null) {
         throw new IllegalArgumentException("[fillHairDyeParameters] metadata is null!");
      }
      if (NullSafeCollections.isEmptyCollection(metadata.colorReferences)) {
         throw new IllegalArgumentException("[fillHairDyeParameters] colorReferences is empty!");
      }
      return pattern;
   }

   /**
    * An identity function used as the final map step so downloadSkusByProtocol emits the
    * downloader itself.
    */
   public static SkuSetDownloader returnDownloader(SkuSetDownloader downloader) {
      return downloader;
   }

   /**
    * Each parameter comes from the pattern and palette pair. A value of -1000, or -1 for
    * thickness, makes the setter take the first mask's value instead. The pattern must have at
    * least one mask, since get(0) on an empty list throws.
    */
   public static void fillMakeupParameters(EffectApplier.EffectConfig2.EffectConfigBuilder builder,
                                           String patternGuid, String paletteGuid) {
      final app.palette.MakeupPattern.PatternParams patternParams =
            PatternPaletteDao.queryParams(YMKDatabase.getReadableDatabase(), patternGuid, paletteGuid);
      // The first mask's template attributes, read under the same keys as the pair's values.
      final app.palette.MakeupPattern.PatternParams defaultItem = app.palette.MakeupPattern.parseParams(
            app.mask.MaskDao.queryMasks(YMKDatabase.getReadableDatabase(), patternGuid).get(0).json);
      builder.positionX(patternParams.getPositionX() != -1000 ? patternParams.getPositionX() : defaultItem.getPositionX())
            .positionY(patternParams.getPositionY() != -1000 ? patternParams.getPositionY() : defaultItem.getPositionY())
            .scale(patternParams.getScale() != -1000 ? patternParams.getScale() : defaultItem.getScale())
            .rotation(patternParams.getRotation() != -1000 ? patternParams.getRotation() : defaultItem.getRotation())
            .thickness(patternParams.getThickness() != -1 ? patternParams.getThickness() : defaultItem.getThickness())
            .opacity(patternParams.getOpacity() != -1000 ? patternParams.getOpacity() : defaultItem.getOpacity())
            .blur(patternParams.getBlur() != -1000 ? patternParams.getBlur() : defaultItem.getBlur());
   }

   /**
    * defer delays the local sku-set query until subscription. Results are keyed by GUID, so a
    * duplicate sku set keeps the last one, and the map is then split into cached sets and missing
    * GUIDs.
    */
   public static io.reactivex.Single<Pair<Collection<SkuSet>, List<String>>> queryRelatedSkuMetadata(List<String> guids) {
      return io.reactivex.Single.defer(() -> fetchSkuSetLooks(guids))
            .flattenAsObservable(io.reactivex.internal.functions.Functions.identity())
            .collect(ConcurrentHashMap::new, (map, skuSet) -> putSkuSet((Map) map, (SkuSet) skuSet))
            .map(map -> partitionSkuSets(guids, (ConcurrentHashMap) map));
   }

   /**
    * Flattens each sku-set result into its items and maps each item to its SKU GUID, logging when
    * the stream completes. Order follows the results and their items, and duplicates are not
    * removed here.
    */
   public static io.reactivex.Observable<String> transformToRelatedSkuGuids(io.reactivex.Single<List<app.api.ResponseV1.SkuSetResult>> results) {
      Logger.d(TAG, "[transformToRelatedSkuGuidObservable] start");
      return results.flattenAsObservable(io.reactivex.internal.functions.Functions.identity())
            .flatMap(result -> flattenRelatedSkus(result))
            .map(relatedSku -> getRelatedSkuGuid((app.api.ResponseV1.SkuItemResult) relatedSku))
            .doOnComplete(() -> logRelatedSkuEnd());
   }

   /**
    * Builds the highlight and contour setting items for a face-contour SKU. The colors must be
    * non-empty and the pattern row must exist. The row's position decides whether the pattern has
    * a highlight part, a contour part or both.
    */
   public static void fillFaceContourParameters(EffectApplier.EffectConfig2.EffectConfigBuilder builder,
                                                String productGuid, String skuGuid, String patternGuid,
                                                String paletteGuid, String subPaletteGuid,
                                                List<app.makeup2.MakeupData.ColorItem> colors, ContourSide itemSubType,
                                                boolean ignoreCurrentSetting, List<Integer> intensities,
                                                MakeupSessionState sessionState) {
      Logger.d(TAG, "[fillFaceContourParameters] skuGuid=" + skuGuid + " patternGuid=" + patternGuid +
                    " paletteGuid" + paletteGuid + " subPaletteGuid=" + subPaletteGuid + " itemSubType=" +
                    itemSubType.getKey() + " colorSize=" + colors.size());
      if (NullSafeCollections.isEmptyCollection(colors)) {
         throw new IllegalArgumentException("[fillFaceContourParameters] color is empty");
      }
      final SQLiteDatabase database = YMKDatabase.getReadableDatabase();
      final ItemRecord record = PatternDao.queryPattern(database, patternGuid);
      if (record == null) {
         throw new IllegalArgumentException("[fillFaceContourParameters] pattern is not in database, guid=" + patternGuid);
      }
      final MakeupPattern patternPaletteInfo = getPatternPaletteInfo(database, patternGuid, paletteGuid, subPaletteGuid);
      // Stays empty when the pattern-palette info is missing or fails to parse.
      List<Integer> colorIndexList = Collections.emptyList();
      if (patternPaletteInfo != null) {
         colorIndexList = patternPaletteInfo.getPaletteColorIndices();
      }
      final boolean withHighlight = TemplateConsts.MakeupPosition.HIGHLIGHT.meet(record.getPosition());
      final boolean withContour = TemplateConsts.MakeupPosition.CONTOUR.meet(record.getPosition());
      // Without stored indexes, indexes are numbered in the order highlight, contour. Both parts
      // give [0, 1], and a contour-only pattern gives [0].
      if (colorIndexList.isEmpty()) {
         Logger.d(TAG, "[fillFaceContourParameters] colorIndexList is empty");
         colorIndexList = new LinkedList<>();
         if (withHighlight) {
            colorIndexList.add(Integer.valueOf(colorIndexList.size()));
         }
         if (withContour) {
            colorIndexList.add(Integer.valueOf(colorIndexList.size()));
         }
      }
      Logger.d(TAG, "[fillFaceContourParameters] colors.size()=" + colors.size() + ", intensities.size()=" +
                    intensities.size() + ", colorIndexList=" + colorIndexList);
      // The i-th intensity goes to the color at the i-th index. Example: indexes [1, 0] with
      // intensities [30, 80] set color 1 to 30 and color 0 to 80. Pairs out of range are logged
      // and skipped.
      for (int i = 0; i < colorIndexList.size(); i++) {
         final int colorIndex = colorIndexList.get(i);
         if (colorIndex >= 0 && colorIndex < colors.size() && i < intensities.size()) {
            colors.get(colorIndex).setIntensity(intensities.get(i).intValue());
         } else {
            Logger.e(TAG, "[fillFaceContourParameters] colorIndex=" + colorIndex + ", colors.size()=" +
                          colors.size() + ", intensityIndex=" + i + ", intensities.size()=" + intensities.size());
         }
      }
      Logger.d(TAG, "[fillFaceContourParameters] pattern withHighlight=" + withHighlight + " withContour=" +
                    withContour);
      // keep the settings already applied to the session unless told otherwise
      final boolean keepCurrent = !ignoreCurrentSetting && sessionState.isEnabled(MakeupType.FACE_CONTOUR);
      // Unless ignoreCurrentSetting is true, the session's current items are the starting values,
      // so the part not rebuilt below keeps what is already applied.
      app.makeup2.FaceContourEffect.SettingItem highlightSettingItem =
            keepCurrent ? FaceContourSettingHelper.getHighlightItem(sessionState) : null;
      app.makeup2.FaceContourEffect.SettingItem contourSettingItem =
            keepCurrent ? FaceContourSettingHelper.getContourItem(sessionState) : null;
      // Both parts need at least two indexes. With both positions but only one index, control
      // falls to the highlight-only branch and the contour keeps the session value. A pattern with
      // neither part throws.
      if (colorIndexList.size() >= 2 && withHighlight && withContour) {
         highlightSettingItem = new app.makeup2.FaceContourEffect.SettingItem(productGuid, skuGuid, patternGuid, paletteGuid,
               subPaletteGuid, colors, itemSubType, 0, colorIndexList.get(0).intValue());
         contourSettingItem = new app.makeup2.FaceContourEffect.SettingItem(productGuid, skuGuid, patternGuid, paletteGuid,
               subPaletteGuid, colors, itemSubType, 1, colorIndexList.get(1).intValue());
      } else if (withHighlight) {
         highlightSettingItem = new app.makeup2.FaceContourEffect.SettingItem(productGuid, skuGuid, patternGuid, paletteGuid,
               subPaletteGuid, colors, itemSubType, 0, colorIndexList.get(0).intValue());
      } else {
         if (!withContour) {
            throw new IllegalArgumentException("[fillFaceContourParameters] itemSubType=" + itemSubType.getKey() +
                                               " is not supported");
         }
         contourSettingItem = new app.makeup2.FaceContourEffect.SettingItem(productGuid, skuGuid, patternGuid, paletteGuid,
               subPaletteGuid, colors, itemSubType, 0, colorIndexList.get(0).intValue());
      }
      // Either argument may be null when there is no session item to keep.
      builder.highlight(highlightSettingItem).contour(contourSettingItem);
   }

   public static void logDownloadSkuSetsEnd() {
      Logger.d(TAG, "[downloadSkuSets] end");
   }

   /**
    * A null or empty GUID collection returns an empty Observable without sending a request.
    */
   public static io.reactivex.Observable<Sku> queryBackgroundMetadataObservable(Collection<String> guids) {
      if (NullSafeCollections.isEmptyCollection(guids)) {
         Logger.d(TAG, "queryBackgroundMetadataObservable guids is empty");
         return io.reactivex.Observable.empty();
      }
      return new BackgroundRequest(guids).send()
            .map(response -> toBackgroundMetadata((app.download2.HttpRequestTask.HttpResponse) response))
            .flattenAsObservable(collection -> asIterable(collection));
   }

   /**
    * Colors must be non-empty. A sku-set GUID other than empty or "N/A" selects the multi-color
    * path, and any other value the single-color path.
    */
   public static void fillHairDyeParameters(EffectApplier.EffectConfig2.EffectConfigBuilder builder,
                                            String skuSetGuid, String patternGuid, String paletteGuid,
                                            List<app.makeup2.MakeupData.ColorItem> colors) {
      if (NullSafeCollections.isEmptyCollection(colors)) {
         throw new IllegalArgumentException("[fillHairDyeParameters] color is empty!");
      }
      if (!TextUtils.isEmpty(skuSetGuid) && !"N/A".equals(skuSetGuid)) {
         // multi-color hair dye
         final app.skuset.SkuPattern.Metadata metadata = getHairDyeMetadata(skuSetGuid).getMetadata();
         // Missing or unparsable ombre values become -1000 before clamping, so what reaches the
         // builder is whatever the clamps make of -1000.
         final float ombreRange = ValueRanges.clampUnit(ItemUtils.toFloat(metadata.ombreRange, -1000.0F));
         final float ombreLineOffset =
               ValueRanges.clampScale(ItemUtils.toFloat(metadata.ombreLineOffset, -1000.0F));
         // The Lists.transform views are lazy and index-aligned. The palette and shine lists
         // follow the color references, and the intensity list follows the colors passed in.
         builder.hairPaletteGuids(com.google.common.collect.Lists.transform(metadata.colorReferences, ApplyEffectUtility::getColorReferencePaletteGuid))
               .hairColorIntensities(com.google.common.collect.Lists.transform(colors, ApplyEffectUtility::getColorIntensity))
               .hairShineIntensities(com.google.common.collect.Lists.transform(metadata.colorReferences, ApplyEffectUtility::getColorReferenceShine))
               .ombreRange(ombreRange)
               .ombreLineOffset(ombreLineOffset);
         return;
      }
      // single-color hair dye
      final int colorIntensity = colors.get(0).getIntensity();
      final int shineIntensity = colors.get(0).getEngineShine();
      // When the pattern cannot be loaded, no pattern type is set, the type stays NONE and the
      // ombre settings are skipped.
      final app.makeup2.MakeupData.Pattern2 pattern = ItemUtils.loadPattern(patternGuid);
      app.makeup2.MakeupData.PatternType patternType = app.makeup2.MakeupData.PatternType.NONE;
      com.google.common.base.Optional<MakeupPattern> patternPaletteInfo = com.google.common.base.Optional.absent();
      if (pattern != null) {
         patternType = pattern.getColorType();
         builder.patternType(patternType);
         patternPaletteInfo = PatternPaletteDao.query(YMKDatabase.getReadableDatabase(), paletteGuid, patternGuid);
      }
      // Ombre parameters come from the pair's extras, or MakeupPattern.DEFAULT_PARAMS when the
      // pair is not stored.
      if (patternType == app.makeup2.MakeupData.PatternType.ONE_COLOR_OMBRE) {
         final app.palette.MakeupPattern.PatternParams patternParams;
         if (patternPaletteInfo.isPresent()) {
            patternParams = patternPaletteInfo.get().getExtras();
         } else {
            patternParams = MakeupPattern.DEFAULT_PARAMS;
         }
         builder.ombreRange(patternParams.getOmbreRange());
         builder.ombreLineOffset(patternParams.getOmbreLineOffset());
         builder.ombreIntensity(patternParams.getOmbreIntensity());
      }
      // The single-color path always sends one palette with the first color's intensity and shine.
      builder.hairPaletteGuids(Collections.singletonList(paletteGuid))
            .hairColorIntensities(Collections.singletonList(colorIntensity))
            .hairShineIntensities(Collections.singletonList(shineIntensity));
   }

   /**
    * Present only when the stored collection's ID equals the requested GUID. An empty GUID is
    * absent without any lookup.
    */
   public static com.google.common.base.Optional<app.makeup2.MakeupData.LookCollection> getLookRecordOptional(String lookGuid) {
      final boolean empty = TextUtils.isEmpty(lookGuid);
      app.makeup2.MakeupData.LookCollection lookRecord = null;
      if (!empty) {
         final app.makeup2.MakeupData.LookCollection lookCollection = ItemUtils.getLookCollection(lookGuid);
         if (lookCollection != null && lookGuid.equals(lookCollection.getId())) {
            lookRecord = lookCollection;
         }
      }
      return com.google.common.base.Optional.fromNullable(lookRecord);
   }

   /**
    * Reads the cached sku sets and the missing GUIDs first, then merges the related SKU GUIDs from
    * the server for the missing sets with those stored for the cached sets. thenUpdate also
    * schedules a background refresh of the cached sets.
    */
   public static io.reactivex.Observable<String> handleSkuSetCacheFirst(List<String> skuSetIds, boolean certainVersion,
                                                       boolean thenUpdate) {
      Logger.d(TAG, "[handleSkuSetCacheFirst] start, skuSetIds=" + skuSetIds + " thenUpdate=" + thenUpdate);
      return queryRelatedSkuMetadata(skuSetIds).flatMapObservable(pair -> handleFetchedSkus(certainVersion, thenUpdate, (Pair) pair));
   }

   /**
    * Only the first color's value and coverage are used. Colors after the first are ignored.
    */
   public static void fillFoundationParameters(EffectApplier.EffectConfig2.EffectConfigBuilder builder,
                                               List<app.makeup2.MakeupData.ColorItem> colors) {
      if (NullSafeCollections.isEmptyCollection(colors)) {
         throw new IllegalArgumentException("[fillFoundationParameters] color is empty!");
      }
      builder.color(colors.get(0).getColorValue()).coverage(colors.get(0).getEngineCoverage());
   }

   /**
    * Asserts a worker thread, which holds for the emitting thread of the flatMap in
    * handleFetchedSkus. It emits the related SKUs stored for the sku set.
    */
   public static io.reactivex.ObservableSource querySkuSetRelatedSkus(SkuSet skuSet) {
      final String guid = skuSet.getGuid();
      ThreadChecks.assertWorkerThread();
      return io.reactivex.Observable.fromIterable(RelatedSkuDao.queryRelatedSkus(YMKDatabase.getReadableDatabase(), guid));
   }

   /**
    * Registers an already created task with the SkuHandler instance. It throws
    * IllegalStateException when no handler exists.
    */
   public static void addToSkuHandler(io.reactivex.disposables.Disposable task) {
      runOnSkuHandler(() -> returnSkuTask(task));
   }

   /**
    * Sends one request per batch and emits each validated product separately, so the collector in
    * handleNoProductIdSettings can add them one by one.
    */
   public static io.reactivex.ObservableSource queryProductGuids(List skuGuids) {
      return new ProductGuidBySkuGuidRequest(skuGuids).send()
            .map(response -> validateProductGuids(response))
            .flattenAsObservable(products -> (Iterable<Object>) products);
   }

   public static void logUpdateFailed(Throwable throwable) {
      Logger.e(TAG, "[downloadSkuSets] queryForCacheFirstThenUpdate failed", throwable);
   }

   public static io.reactivex.ObservableSource flattenRelatedSkus(app.api.ResponseV1.SkuSetResult result) {
      return io.reactivex.Observable.fromIterable(result.getItems());
   }

   public static void putSkuMetadata(Map map, Sku metadata) {
      map.put(metadata.skuGUID, metadata);
   }

   /**
    * Reports progress 0 before the query. The triple's third element is the set of background
    * GUIDs, which decides whether the background or the regular metadata endpoint is queried.
    */
   public static io.reactivex.ObservableSource queryBackgroundOrSkuMetadata(ProgressListener listener, String guid, Triple backgroundIds) {
      listener.onProgress(0.0);
      if (((Set) backgroundIds.third).contains(guid)) {
         return queryBackgroundMetadataObservable(Collections.singleton(guid));
      }
      return querySkuMetadataObservable(Collections.singleton(guid), 0);
   }

   public static void putSkuSet(Map map, SkuSet skuSet) {
      map.put(skuSet.getGuid(), skuSet);
   }

   /**
    * Server results for the missing sku sets come first, followed by the SKUs stored for the
    * cached sets. Collecting into a LinkedHashSet removes duplicates and keeps the first
    * occurrence. Example: server GUIDs [a, b] and cached [b, c] emit a, b, c.
    */
   public static io.reactivex.ObservableSource handleFetchedSkus(boolean certainVersion, boolean thenUpdate, Pair skuSets) {
      final List missingGuids = (List) skuSets.second;
      final Collection cachedSkuSets = (Collection) skuSets.first;
      final io.reactivex.Single<List<app.api.ResponseV1.SkuSetResult>> relatedResults =
            SkuSetHelper.queryRelatedSkuSets(missingGuids, certainVersion);
      final io.reactivex.Observable cachedSkuGuids = io.reactivex.Observable.fromIterable(cachedSkuSets)
            .flatMap(skuSet -> querySkuSetRelatedSkus((SkuSet) skuSet))
            .map(relatedSku -> getRelatedSkuGuid((app.api.ResponseV1.SkuItemResult) relatedSku));
      // The refresh starts while this method runs, not when the returned Observable is subscribed,
      // and it needs a live SkuHandler.
      if (thenUpdate) {
         runOnSkuHandler(() -> updateSkuSets(cachedSkuSets));
      }
      return transformToRelatedSkuGuids(relatedResults)
            .concatWith(cachedSkuGuids)
            .toList(LinkedHashSet::new)
            .flattenAsObservable(io.reactivex.internal.functions.Functions.identity())
            .doOnComplete(() -> logSkuSetCacheFirstEnd());
   }

   /**
    * Maps SKU item GUIDs to sub-palette IDs. A single mapping gives its palette and its own index.
    * Two or more mappings give one combined ID only when all of them share the pattern and
    * palette, and mixed mappings or an empty list add nothing.
    */
   public static void fillSubPaletteGuids(Map<String, String> subPaletteGuids,
                                          List<MakeupData.PaletteColorMapping> mappings) {
      final int size = mappings.size();
      if (size == 1) {
         final MakeupData.PaletteColorMapping mapping = mappings.get(0);
         subPaletteGuids.put(mapping.getSkuItemGuid(),
                             buildSubPaletteId(mapping.getPaletteGuid(),
                                               Collections.singletonList(mapping.getColorIndex())));
         return;
      }
      if (mappings.size() >= 2) {
         final Iterator<MakeupData.PaletteColorMapping> iterator = mappings.iterator();
         final MakeupData.PaletteColorMapping first = iterator.next();
         boolean samePalette = true;
         while (iterator.hasNext()) {
            final MakeupData.PaletteColorMapping next = iterator.next();
            if (!first.getPatternGuid().equals(next.getPatternGuid())
                || !first.getPaletteGuid().equals(next.getPaletteGuid())) {
               samePalette = false;
               break;
            }
         }
         if (samePalette) {
            // Sorts the caller's list in place, so the list must be mutable. Example: mappings
            // with order 2 and index 5 and with order 1 and index 3 on palette "p" produce "3,5",
            // and every item maps to "p_3_5".
            Collections.sort(mappings, ApplyEffectUtility::compareByOrder);
            final StringBuilder builder = new StringBuilder();
            for (MakeupData.PaletteColorMapping mapping : mappings) {
               builder.append(mapping.getColorIndex());
               builder.append(",");
            }
            builder.setLength(builder.length() - 1);
            final String subPaletteGuid = buildSubPaletteGuid(first.getPaletteGuid(), builder.toString());
            for (MakeupData.PaletteColorMapping mapping : mappings) {
               subPaletteGuids.put(mapping.getSkuItemGuid(), subPaletteGuid);
            }
         }
      }
   }

   /**
    * Requests metadata for a single GUID at offset 0. The Single fails when the server returns
    * nothing for that GUID.
    */
   public static io.reactivex.Single<Sku> querySkuMetadata(String guid) {
      return querySkuMetadataMap(Collections.singleton(guid), 0).map(map -> getSkuMetadataFromMap(guid, (Map) map));
   }

   public static void putProductGuid(Map map, ProductGuidBySkuGuidResponse.Product product) {
      map.put(product.getSkuGuid(), product.getProductGuid());
   }

   /**
    * Must run on a worker thread because of the local lookup. A SKU that is not stored is
    * downloaded whatever the strategy.
    */
   public static io.reactivex.Single<SkuRecord> useSkuByCacheStrategy(String guid, DownloadCacheStrategy strategy,
                                                          Configuration.ImageSource source, InternalCache cancelToken,
                                                          NetworkTaskManager.Priority priority,
                                                          ProgressListener listener) {
      ThreadChecks.assertWorkerThread();
      final com.google.common.base.Optional<SkuRecord> skuOptional = SkuDao.querySku(YMKDatabase.getReadableDatabase(), guid);
      if (skuOptional.isPresent()) {
         Logger.d(TAG, "[useSkuByCacheStrategy] Check sku download state. skuGuid=" + guid);
         final SkuRecord sku = skuOptional.get();
         Logger.d(TAG, "[useSkuByCacheStrategy] Sku downloaded. skuGuid=" + guid);
         Logger.d(TAG, "[useSkuByCacheStrategy] CacheStrategy is " + strategy);
         switch (strategy) {
            case CACHE_FIRST:
               return io.reactivex.Single.just(sku);
            // Queries the background endpoint for BACKGROUND SKUs and the regular one for other
            // types, then downloads again only when the server copy is newer.
            case UPDATE_FIRST: {
               Logger.d(TAG, "downloadIfSkuUpdated start.");
               return (sku.getType().equals(SkuCategory.BACKGROUND.toString())
                     ? getBackgroundMetadataOrThrow(sku.getGuid())
                     : querySkuMetadata(sku.getGuid()))
                     .flatMap(metadata -> downloadIfSkuUpdated(cancelToken, source, listener, metadata));
            }
            // Emits the cached record immediately while a refresh is registered on SkuHandler. The
            // refreshed data is not part of this result.
            case CACHE_FIRST_THEN_UPDATE:
               runOnSkuHandler(() -> downloadThenUpdateOnNextSdkInit(sku, source, cancelToken));
               return io.reactivex.Single.just(sku);
            default:
               throw new IllegalArgumentException("Unknown strategy=" + strategy);
         }
      }
      Logger.d(TAG, "[useSkuByCacheStrategy] Start download. skuGuid=" + guid);
      return downloadSkuSingle(guid, cancelToken, priority, source, listener);
   }

   /**
    * Checks for the handler before the task is created, so nothing is subscribed when the library
    * has been released. Exceptions from the callable are rethrown through Exceptions.propagate.
    */
   public static void runOnLookHandler(Callable<io.reactivex.disposables.Disposable> taskCreator) {
      final LookHandler handler = LookHandler.getInstance();
      if (handler == null) {
         throw new IllegalStateException("LookHandler is null. SDK might be released.");
      }
      final io.reactivex.disposables.Disposable task;
      try {
         task = taskCreator.call();
      } catch (Throwable throwable) {
         throw Exceptions.propagate(throwable);
      }
      handler.disposables.add(task);
   }

   /**
    * The cache-first and update-first choices are deferred, so the local lookups run at
    * subscription rather than at this call. Cache-first-then-update defers internally as well.
    */
   public static io.reactivex.Single<app.makeup2.MakeupData.LookCollection> downloadAndApplyLook(String lookGuid,
                                                                        DownloadCacheStrategy cacheStrategy,
                                                                        Configuration.ImageSource source,
                                                                        ProgressListener listener,
                                                                        InternalCache cancelToken) {
      Logger.d(TAG, "[getDownloadAndApplyLookSingle] cacheStrategy=" + cacheStrategy);
      final Callable callable;
      switch (cacheStrategy) {
         case CACHE_FIRST:
            callable = () -> cacheFirstLookSingle(lookGuid, listener, source, cancelToken);
            break;
         case UPDATE_FIRST:
            callable = () -> updateFirstLookSingle(lookGuid, listener, source, cancelToken);
            break;
         case CACHE_FIRST_THEN_UPDATE:
            return LookCacheFirstThenUpdateStrategy.newSingle(lookGuid, source, listener, cancelToken);
         default:
            throw new IllegalArgumentException("[getDownloadAndApplyLookSingle] Unknown strategy=" + cacheStrategy);
      }
      return io.reactivex.Single.defer(callable);
   }

   /**
    * The counter is incremented before dividing, so the last of n components reports exactly n/n =
    * 1.0.
    */
   public static void reportProgress(ProgressListener listener, double total, AtomicInteger counter) {
      listener.onProgress(counter.incrementAndGet() / total);
   }

   public static io.reactivex.Single<SkuRecord> downloadSkuSingle(String guid, InternalCache cancelToken,
                                                      NetworkTaskManager.Priority priority,
                                                      Configuration.ImageSource source, ProgressListener listener) {
      return downloadSku(guid, cancelToken, priority, source, listener)
            .onErrorResumeNext(throwable -> io.reactivex.Single.error(throwable));
   }

   /**
    * Delivers the progress to the listener on the UI thread.
    */
   public static void postProgress(ProgressListener listener, double progress) {
      app.context.AppContext.runOnMainThread(() -> notifyProgress(listener, progress));
   }

   /**
    * Collects into a concurrent map keyed by skuGUID. For a repeated GUID the last entry wins.
    */
   public static io.reactivex.Single<Map<String, Sku>> querySkuMetadataMap(Collection<String> guids, int offset) {
      return querySkuMetadataObservable(guids, offset)
            .collect(ConcurrentHashMap::new, (map, metadata) -> putSkuMetadata((Map) map, metadata));
   }

   public static boolean isNotCached(ConcurrentHashMap cachedSkuSets, String guid) {
      return !cachedSkuSets.containsKey(guid);
   }

   /**
    * Chooses where the SKU GUIDs come from: local-first for the two cache strategies, with a
    * background refresh for cache-first-then-update, or straight from the server for update-first.
    * Each GUID is then handled one at a time with the same strategy, and the records are listed in
    * the order of the GUIDs.
    */
   public static io.reactivex.Single<List<SkuRecord>> downloadSkuSets(List<String> skuSetIds, DownloadCacheStrategy strategy,
                                                          Configuration.ImageSource source, InternalCache cancelToken,
                                                          NetworkTaskManager.Priority priority,
                                                          boolean certainVersion) {
      Logger.d(TAG, "[downloadSkuSets] start");
      final io.reactivex.Observable<String> skuGuids;
      switch (strategy) {
         case CACHE_FIRST: {
            Logger.d(TAG, "[downloadSkuSets] CACHE_FIRST");
            skuGuids = handleSkuSetCacheFirst(skuSetIds, certainVersion, false);
            break;
         }
         case UPDATE_FIRST: {
            Logger.d(TAG, "[downloadSkuSets] UPDATE_FIRST");
            skuGuids = transformToRelatedSkuGuids(SkuSetHelper.queryRelatedSkuSets(skuSetIds, certainVersion));
            break;
         }
         case CACHE_FIRST_THEN_UPDATE: {
            Logger.d(TAG, "[downloadSkuSets] CACHE_FIRST_THEN_UPDATE");
            skuGuids = handleSkuSetCacheFirst(skuSetIds, certainVersion, true);
            break;
         }
         default:
            throw new IllegalArgumentException("[downloadSkuSets] Unsupported strategy=" + strategy);
      }
      return skuGuids.concatMapSingle(guid -> downloadSkuByStrategy(strategy, source, cancelToken, priority, guid))
            .doOnComplete(() -> logDownloadSkuSetsEnd())
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .toList();
   }

   /**
    * Returns true when a selection cannot be applied. Skin toner and hair dye need a palette that
    * has a look row. Eye wear, hair band, necklace and earrings need an existing pattern row.
    * Every other mode needs a stored pattern and palette pair.
    */
   public static boolean isInvalidItemSelection(MakeupType beautyMode, String patternGuid, String paletteGuid) {
      final SQLiteDatabase database = YMKDatabase.getReadableDatabase();
      switch (beautyMode) {
         case SKIN_TONER:
         case HAIR_DYE:
            return TextUtils.isEmpty(paletteGuid) || app.look.LookWriter.findLookRow(database, paletteGuid) == null;
         case EYE_WEAR:
         case HAIR_BAND:
         case NECKLACE:
         case EARRINGS:
            return TextUtils.isEmpty(patternGuid) || PatternDao.queryPattern(database, patternGuid) == null;
         default:
            return TextUtils.isEmpty(paletteGuid) || TextUtils.isEmpty(patternGuid)
                   || !PatternPaletteDao.query(database, paletteGuid, patternGuid).isPresent();
      }
   }

   /**
    * Runs the resolution on the io.reactivex.schedulers.Schedulers.b() scheduler unless a scheduler is passed explicitly.
    */
   public static io.reactivex.Single<List<VtoSetting>> handleNoSkuGuidSettings(List<VtoSetting> settings,
                                                                  boolean withNetworkQuery) {
      return handleNoSkuGuidSettings(settings, withNetworkQuery, io.reactivex.schedulers.Schedulers.io());
   }

   /**
    * Checks for the handler before the task is created, so nothing is subscribed when the library
    * has been released. Exceptions from the callable are rethrown through Exceptions.propagate.
    */
   public static void runOnSkuHandler(Callable<io.reactivex.disposables.Disposable> taskCreator) {
      final SkuHandler handler = SkuHandler.getInstance();
      if (handler == null) {
         throw new IllegalStateException("SkuHandler is null. SDK might be released.");
      }
      final io.reactivex.disposables.Disposable task;
      try {
         task = taskCreator.call();
      } catch (Throwable throwable) {
         throw Exceptions.propagate(throwable);
      }
      handler.disposables.add(task);
   }

   /**
    * defer runs the local SKU item lookups at subscription time, on the given scheduler. A null
    * scheduler runs them on the subscribing thread.
    */
   public static io.reactivex.Single<List<VtoSetting>> handleNoSkuGuidSettings(List<VtoSetting> settings, boolean withNetworkQuery,
                                                                  io.reactivex.Scheduler scheduler) {
      Logger.d(TAG, "[handleNoSkuGuidSettings] withNetworkQuery=" + withNetworkQuery);
      final io.reactivex.Single single = io.reactivex.Single.defer(() -> handleNoProductIdSettings(settings, withNetworkQuery));
      return scheduler != null ? single.subscribeOn(scheduler) : single;
   }

   /**
    * Both an empty map and a missing or null entry for the GUID throw, with the GUID named in the
    * message.
    */
   public static Sku getSkuMetadataFromMap(String guid, Map map) {
      if (map.isEmpty() || map.get(guid) == null) {
         throw Exceptions.propagate(new Exception("get metadata from server failed, guid=" + guid));
      }
      return (Sku) map.get(guid);
   }

   /**
    * Checks cancellation at assembly time. The callable builds the downloader and blocks until the
    * look task finishes, posting progress to the main thread. On success the metadata is saved
    * before the collection is read back from the item store.
    */
   public static io.reactivex.Single<app.makeup2.MakeupData.LookCollection> downloadLook(AlviRelMetadata metadata,
                                                                ProgressListener listener,
                                                                DownloadCacheStrategy strategy,
                                                                Configuration.ImageSource source,
                                                                InternalCache cancelToken) {
      cancelToken.throwIfCanceled();
      return io.reactivex.Single.fromCallable(() -> LookDownloader.of(metadata)
                  .withStrategy(strategy)
                  .withSource(source)
                  .withCache(cancelToken)
                  .build()
                  .toProgressTask(progress -> postProgress(listener, progress))
                  .get())
            .onErrorResumeNext(throwable -> io.reactivex.Single.error(throwable))
            .doOnSuccess(ignored -> updateLookModifiedDate(metadata))
            .map(ignored -> getLookCollection(metadata));
   }

   /**
    * Requests metadata at NORMAL priority from the given offset and unwraps the result value into
    * individual Sku entries.
    */
   public static io.reactivex.Observable<Sku> querySkuMetadataObservable(Collection<String> guids, int offset) {
      return app.sku2.SkuManager.requestSkuMetadata(guids, offset,
                  new app.sku2.SkuManager.SkuRequestOptions.SkuRequestOptionsBuilder().setMode(NetworkTaskManager.Priority.NORMAL).build())
            .map(app.sku2.Result::getValue)
            .flattenAsObservable(collection -> asIterable((Collection) collection));
   }

   /**
    * Holds the resolved IDs, colors and radius intensity for one SKU application. The ten-argument
    * constructor leaves the sku-set GUID empty. The four-argument constructor leaves every other
    * GUID empty and the radius at 0.
    */
   public static class ApplySkuInfo {
      /**
       * Starts empty. Collections.synchronizedList makes single calls mutually exclusive, but
       * iterating it still needs a lock on the list.
       */
      public final List<SkuConfig.Sku> resultItems = Collections.synchronizedList(new ArrayList<>());
      public final SkuRecord sku;
      public final MakeupType beautyMode;
      public final String skuSetGuid;
      public final String skuGuid;
      public final String paletteGuid;
      public final String patternGuid;
      public final String subPaletteGuid;
      public final String subPatternGuid;
      public final String subSubPatternGuid;
      public final List<app.makeup2.MakeupData.ColorItem> colors;
      public final int radiusIntensity;

      public ApplySkuInfo(SkuRecord sku,
                          MakeupType beautyMode,
                          String skuSetGuid,
                          String skuGuid,
                          String paletteGuid,
                          String patternGuid,
                          String subPaletteGuid,
                          String subPatternGuid,
                          String subSubPatternGuid,
                          List<app.makeup2.MakeupData.ColorItem> colors,
                          int radiusIntensity) {
         this.sku = sku;
         this.beautyMode = beautyMode;
         this.skuSetGuid = skuSetGuid;
         this.skuGuid = skuGuid;
         this.paletteGuid = paletteGuid;
         this.patternGuid = patternGuid;
         this.subPaletteGuid = subPaletteGuid;
         this.subPatternGuid = subPatternGuid;
         this.subSubPatternGuid = subSubPatternGuid;
         this.colors = colors;
         this.radiusIntensity = radiusIntensity;
      }

      public ApplySkuInfo(SkuRecord sku,
                          MakeupType beautyMode,
                          String skuGuid,
                          String paletteGuid,
                          String patternGuid,
                          String subPaletteGuid,
                          String subPatternGuid,
                          String subSubPatternGuid,
                          List<app.makeup2.MakeupData.ColorItem> colors,
                          int radiusIntensity) {
         this(sku, beautyMode, "", skuGuid, paletteGuid, patternGuid, subPaletteGuid, subPatternGuid,
              subSubPatternGuid, colors, radiusIntensity);
      }

      public ApplySkuInfo(SkuRecord sku,
                          MakeupType beautyMode,
                          String skuSetGuid,
                          List<app.makeup2.MakeupData.ColorItem> colors) {
         this(sku, beautyMode, skuSetGuid, "", "", "", "", "", "", colors, 0);
      }

      public final MakeupType getBeautyMode() {
         return beautyMode;
      }

      public final String getSkuSetGuid() {
         return skuSetGuid;
      }

      public final String getPaletteGuid() {
         return paletteGuid;
      }

      public final String getPatternGuid() {
         return patternGuid;
      }

      public final String getSubPaletteGuid() {
         return subPaletteGuid;
      }

      public final String getSubPatternGuid() {
         return subPatternGuid;
      }

      public final List<app.makeup2.MakeupData.ColorItem> getColors() {
         return colors;
      }

      public final String getSkuGuid() {
         return skuGuid;
      }

      public final int getRadiusIntensity() {
         return radiusIntensity;
      }
   }

   /**
    * Uses CacheStrategyDao rows as markers per look. A present row means an update is running or
    * has finished, so no second update starts. An up-to-date look or a failed update deletes the
    * row, and a successful update sets it to DOWNLOADED.
    */
   public abstract static class LookCacheFirstThenUpdateStrategy {
      public static io.reactivex.Single<app.makeup2.MakeupData.LookCollection> newSingle(String lookGuid, Configuration.ImageSource source,
                                                                ProgressListener listener, InternalCache cancelToken) {
         return io.reactivex.Single.defer(() -> createSingle(lookGuid, source, cancelToken, listener));
      }

      /**
       * Emits the stored look at once when it exists and otherwise downloads it. For a stored
       * look, the marker check and insert run in one transaction, and only the call that inserts
       * the marker starts the background update.
       */
      public static io.reactivex.SingleSource createSingle(String lookGuid, Configuration.ImageSource source, InternalCache cancelToken,
                                        ProgressListener listener) {
         final com.google.common.base.Optional lookRecord = getLookRecordOptional(lookGuid);
         if (lookRecord.isPresent()) {
            Logger.d("LookCacheFirstThenUpdateStrategy", "[newSingle] Look status checking. lookGuid=" + lookGuid);
            if (DbUtility.runInTransaction(CacheStrategyDao.getDatabase(),
                                                      () -> isUpdatingOrUpdated(lookGuid))) {
               return io.reactivex.Single.just(lookRecord.get());
            }
            runOnLookHandler(() -> createUpdateTask(lookGuid, source, cancelToken));
            return io.reactivex.Single.just(lookRecord.get());
         }
         Logger.d("LookCacheFirstThenUpdateStrategy", "[newSingle] Start downloading. lookGuid=" + lookGuid);
         return redownloadLook(lookGuid, listener, DownloadCacheStrategy.CACHE_FIRST_THEN_UPDATE, source, cancelToken);
      }

      public static io.reactivex.SingleSource startLookUpdateTask(String lookGuid, Configuration.ImageSource source,
                                               InternalCache cancelToken, AlviRelMetadata metadata) {
         // Only a strictly newer server timestamp triggers a download. It runs at LOW priority,
         // after the marker row has been written again with the metadata JSON.
         if (metadata.getLastModified() > LookHandler.getLookTimestamp(metadata)) {
            markDownloading(lookGuid, metadata);
            Logger.d("LookCacheFirstThenUpdateStrategy",
                     "[startLookUpdateTask] Updating outdated look. lookGuid=" + lookGuid);
            return io.reactivex.Single.fromCallable(() -> LookDownloader.of(metadata)
                  .withStrategy(DownloadCacheStrategy.CACHE_FIRST_THEN_UPDATE)
                  .withSource(source)
                  .withCache(cancelToken)
                  .withPriority(NetworkTaskManager.Priority.LOW)
                  .build()
                  .toTask()
                  .get())
                  .onErrorResumeNext(throwable -> io.reactivex.Single.error(throwable));
         }
         Logger.d("LookCacheFirstThenUpdateStrategy", "Look is up-to-date. lookGuid=" + lookGuid);
         // Nothing to update, so the marker is removed and a later call can check again.
         CacheStrategyDao.delete(lookGuid);
         return io.reactivex.Single.just(metadata);
      }

      /**
       * Queries the look's metadata and starts the update if needed. Success marks the row
       * DOWNLOADED, and any error, including an empty response list, deletes it.
       */
      public static io.reactivex.disposables.Disposable createUpdateTask(String lookGuid, Configuration.ImageSource source,
                                            InternalCache cancelToken) {
         return new GuidListRequest(Collections.singletonList(lookGuid), true).send()
               .map(list -> firstMetadata((List) list))
               .flatMap(metadata -> startLookUpdateTask(lookGuid, source, cancelToken, metadata))
               .subscribe(ignored -> onLookUpdated(lookGuid), throwable -> onLookUpdateFailed(lookGuid, (Throwable) throwable));
      }

      /**
       * Requires a non-empty list, because get(0) throws otherwise.
       */
      public static AlviRelMetadata firstMetadata(List metadataList) {
         return (AlviRelMetadata) metadataList.get(0);
      }

      public static void onLookUpdated(String lookGuid) {
         Logger.d("LookCacheFirstThenUpdateStrategy", "[startLookUpdateTask] Look updated. lookGuid=" + lookGuid);
         CacheStrategyDao.updateStatus(lookGuid, CacheStrategyDao.Status.DOWNLOADED);
      }

      public static void onLookUpdateFailed(String lookGuid, Throwable throwable) {
         Logger.e("LookCacheFirstThenUpdateStrategy", "[startLookUpdateTask] Update look failed. lookGuid=" + lookGuid,
                  throwable);
         CacheStrategyDao.delete(lookGuid);
      }

      /**
       * A null metadata stores an empty JSON string. isUpdatingOrUpdated writes the row this way
       * before the metadata is known.
       */
      public static void markDownloading(String lookGuid, AlviRelMetadata metadata) {
         CacheStrategyDao.insert(new CacheStrategyDao.Row(lookGuid, CacheStrategyDao.Type.LOOK,
               metadata != null ? metadata.getJson().toString() : "", CacheStrategyDao.Status.DOWNLOADING));
      }

      /**
       * Rebuilds the metadata from the row's JSON and deletes the row when the JSON cannot be
       * parsed. The old look is deleted before the new one is downloaded synchronously, so a
       * failed download leaves no look stored. The finally block removes the row on success and
       * failure alike, so each row is processed once.
       */
      public static void updateDownloadedLook(CacheStrategyDao.Row item, Configuration.ImageSource source) {
         final AlviRelMetadata metadata;
         try {
            metadata = new AlviRelMetadata(new JSONObject(item.json));
         } catch (JSONException | ParseException e) {
            Logger.e("LookCacheFirstThenUpdateStrategy", "[updateDownloadedLook] Parse JSON failed. row=" + item, e);
            CacheStrategyDao.delete(item.guid);
            return;
         }
         Logger.d("LookCacheFirstThenUpdateStrategy", "[updateDownloadedLook] AlviRelMetadata parsed.");
         try {
            CacheCleaner.deleteById(item.guid, true);
            Logger.d("LookCacheFirstThenUpdateStrategy", "[updateDownloadedLook] Old look deleted.");
            TaskResults.await(LookDownloader.of(metadata).withSource(source).build().toTask());
            Logger.d("LookCacheFirstThenUpdateStrategy", "[updateDownloadedLook] Look updated.");
            LookHandler.saveLookMetadata(metadata);
            Logger.d("LookCacheFirstThenUpdateStrategy", "[updateDownloadedLook] Modified date updated.");
            AlviRelMetadataDao.insertOrUpdate(YMKDatabase.getWritableDatabase(), metadata.getMkId(), metadata);
            Logger.d("LookCacheFirstThenUpdateStrategy", "[updateDownloadedLook] AlviRelMetadata updated.");
         } catch (Throwable throwable) {
            Logger.e("LookCacheFirstThenUpdateStrategy", "[updateDownloadedLook] updateDownloadedLook failed.",
                     throwable);
         } finally {
            CacheStrategyDao.delete(item.guid);
            Logger.d("LookCacheFirstThenUpdateStrategy", "[updateDownloadedLook] Record deleted.");
         }
      }

      /**
       * Has a side effect: when no row exists, a DOWNLOADING marker is inserted before returning
       * false, which claims the update for the caller.
       */
      public static Boolean isUpdatingOrUpdated(String lookGuid) {
         final com.google.common.base.Optional record = CacheStrategyDao.query(lookGuid);
         if (record.isPresent()) {
            Logger.d("LookCacheFirstThenUpdateStrategy",
                     "Look is updating or updated. lookGuid=" + lookGuid + ", state=" +
                     ((CacheStrategyDao.Row) record.get()).status);
            return Boolean.TRUE;
         }
         markDownloading(lookGuid, null);
         return Boolean.FALSE;
      }
   }

   /**
    * Reposts every progress value to the main thread and calls the wrapped listener there.
    */
   public static final class ProgressReportingListener implements ProgressListener {
      /**
       * wrapProgressListener compares against this exact instance and never wraps it, so its calls
       * are simply dropped.
       */
      public static final ProgressListener NO_OP_LISTENER = progress -> ignoreProgress();
      public final ProgressListener delegate;

      public ProgressReportingListener(ProgressListener listener) {
         delegate = listener;
      }

      public static void ignoreProgress() {}

      public static void deliverProgress(ProgressReportingListener listener, double value) {
         listener.delegate.onProgress(value);
      }

      @Override
      public final void onProgress(double value) {
         app.context.AppContext.runOnMainThread(() -> deliverProgress(this, value));
      }
   }
}
