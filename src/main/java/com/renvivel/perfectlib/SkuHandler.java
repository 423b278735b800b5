package com.renvivel.perfectlib;

import app.core.Logger;
import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.perfectlib.internal.NetworkErrors;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import com.renvivel.perfectlib.internal.InternalCache;
import model.ProductCategory;

/**
 * Entry point of the SKU (product) content: PerfectLib creates and releases the one instance, the
 * app takes it with getInstance. The retailer's product and shade ids are mapped to the SDK's SKUs
 * through the mapping table that updateMappingFromServer refreshes. The other callbacks' methods are
 * written with the handler's calls that use them.
 */
@Keep
@KeepPublicClassMembers
public final class SkuHandler {
   private static final String TAG = "SkuHandler";
   public static final Object lock = new Object();
   public static volatile SkuHandler instance;
   public final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
   public final Configuration.ImageSource imageSource;

   public SkuHandler(Configuration.ImageSource imageSource) {
      this.imageSource = imageSource;
   }

   /** The SKU guids of the product that the server's product mask lets through (ProductMaskHelper keeps them). */
   public static Set<String> getMaskedSkuGuids(String productGuid) {
      return storage.ProductMaskTable.DAO.querySkuGuids(com.renvivel.perfectlib.database.YMKDatabase.getReadable(), productGuid);
   }

   /**
    * The stored background products (synced with the product list): their feature type, their rows and the set of
    * their guids, which tells a background's guid from a SKU's.
    */
   public static io.reactivex.Single<app.core.Triple<String, List<storage.ProductEntity>, Set<String>>> getBackgroundIDs() {
      return io.reactivex.Single.fromCallable(() -> {
         final String featureType = beauty.MakeupType.BACKGROUND.getFeatureType();
         final List<storage.ProductEntity> products = storage.ProductTable.DAO.queryByFeatureType(
               com.renvivel.perfectlib.database.YMKDatabase.getReadable(), featureType);
         final Set<String> guids = new java.util.HashSet<>();
         for (storage.ProductEntity product : products) {
            guids.add(product.getGuid());
         }
         return new app.core.Triple<>(featureType, products, guids);
      });
   }

   /** The product's SKUs; with the mapping check, only those that the mapping table maps (worker thread). */
   public static List<SkuInfo> listSkus(ProductInfo product, boolean needMapCheck) {
      if (!needMapCheck) {
         return product.getSkus();
      }
      final List<SkuInfo> skus = new ArrayList<>();
      for (SkuInfo sku : product.getSkus()) {
         if (mapping.ProductMappingDatabase.getInstance().queryProductSku(product.productGuid, sku.skuId).isPresent()) {
            skus.add(sku);
         }
      }
      return skus;
   }

   /** Called by PerfectLib.init; a later init keeps the instance that exists. */
   @Keep
   public static void init(Configuration.ImageSource imageSource) {
      Logger.info(TAG, "[init] start");
      if (instance == null) {
         synchronized (lock) {
            if (instance == null) {
               instance = new SkuHandler(imageSource);
            }
         }
      }
      Logger.info(TAG, "[init] end");
   }

   /** Called by PerfectLib.release: running tasks are disposed and getInstance gives null again. */
   @Keep
   public static void release() {
      Logger.info(TAG, "[release] start");
      if (instance != null) {
         synchronized (lock) {
            if (instance != null) {
               instance.disposables.dispose();
               instance = null;
            }
         }
      }
      Logger.info(TAG, "[release] end");
   }

   /** Null before PerfectLib.init and after release. */
   public static SkuHandler getInstance() {
      synchronized (lock) {
         return instance;
      }
   }

   /** The product types whose id mapping is kept. */
   public static List<String> mappingTypes() {
      List<String> types = new ArrayList<>();
      for (ProductCategory category : ProductCategory.values()) {
         types.add(category.toString());
      }
      return types;
   }

   /**
    * Fetches the mapping of every product type from the server and replaces the mapping table
    * with it; the callback is told on the main thread.
    */
   public final void updateMappingFromServer(SkuHandler.UpdateMappingFromServerCallback callback) {
      Logger.info(TAG, "[updateMappingFromServer] start");
      disposables.add(ProductMappingUtility.fetchProductMappings(mappingTypes())
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(SkuMappingUpdateRunnable.create(callback), UpdateMappingErrorConsumer.create(callback)));
   }

   public static void onUpdateMappingComplete(SkuHandler.UpdateMappingFromServerCallback callback) {
      Logger.info(TAG, "[updateMappingFromServer] end");
      callback.onSuccess();
   }

   public static void onUpdateMappingError(SkuHandler.UpdateMappingFromServerCallback callback, Throwable throwable) {
      Logger.error(TAG, "[updateMappingFromServer] failed", throwable);
      callback.onFailure(NetworkErrors.toPublicError(throwable));
   }

   /**
    * A download of the handler is cancelled when the handler is released; without a handler it is
    * cancelled at once.
    */
   public static void cancelOnReleased(Cancelable cancelable) {
      SkuHandler handler = getInstance();
      if (handler != null) {
         Logger.info(TAG, "[cancelOnReleased] add cancelable \"" + cancelable + "\" to taskDisposables");
         handler.disposables.add(io.reactivex.disposables.Disposables.fromAction(cancelable::cancel));
         return;
      }
      Logger.info(TAG, "[cancelOnReleased] cancelable \"" + cancelable + "\" cancel directly");
      cancelable.cancel();
   }

   public static void notifyMappingUpdated(SkuHandler.UpdateMappingFromServerCallback callback) {
      onUpdateMappingComplete(callback);
   }

   public static void notifySyncServerComplete(SkuHandler.SyncServerCallback callback) {
      Logger.info(TAG, "[syncServer] complete");
      callback.onSuccess();
   }

   public static void notifySyncServerError(SkuHandler.SyncServerCallback callback, Throwable throwable) {
      Logger.error(TAG, "[syncServer] failed", throwable);
      callback.onFailure(NetworkErrors.toPublicError(throwable));
   }

   public static void notifySyncError(SkuHandler.SyncServerCallback callback, Throwable throwable) {
      notifySyncServerError(callback, throwable);
   }

   public static void notifyCheckNeedToUpdate(SkuHandler.CheckNeedToUpdateCallback callback, Boolean needToUpdate) {
      Logger.info(TAG, "[checkNeedToUpdate] needToUpdate=" + needToUpdate);
      callback.onSuccess(Boolean.TRUE.equals(needToUpdate));
   }

   public static void deliverNeedToUpdate(SkuHandler.CheckNeedToUpdateCallback callback, Boolean needToUpdate) {
      notifyCheckNeedToUpdate(callback, needToUpdate);
   }

   public static void onCheckNeedToUpdateFailure(SkuHandler.CheckNeedToUpdateCallback callback, Throwable throwable) {
      Logger.error(TAG, "[checkNeedToUpdate] failed", throwable);
      callback.onFailure(NetworkErrors.toPublicError(throwable));
   }

   public static void notifyUpdateFailure(SkuHandler.CheckNeedToUpdateCallback callback, Throwable throwable) {
      onCheckNeedToUpdateFailure(callback, throwable);
   }

   public static void notifyGuidsCallback(Map map, SkuHandler.CheckNeedToUpdateWithGuidsCallback callback) {
      Logger.info(TAG, "[checkNeedToUpdateWithGuids] complete, size=" + map.size());
      callback.onSuccess(map);
   }

   public static void notifyUpdateCheck(Map map, SkuHandler.CheckNeedToUpdateWithGuidsCallback callback) {
      notifyGuidsCallback(map, callback);
   }

   public static void onCheckNeedToUpdateError(SkuHandler.CheckNeedToUpdateWithGuidsCallback callback, Throwable throwable) {
      Logger.error(TAG, "[checkNeedToUpdateWithGuids] failed", throwable);
      callback.onFailure(NetworkErrors.toPublicError(throwable));
   }

   public static void notifyCheckUpdateFailure(SkuHandler.CheckNeedToUpdateWithGuidsCallback callback, Throwable throwable) {
      onCheckNeedToUpdateError(callback, throwable);
   }

   /** One more SKU set of the download is done: progress counts them. */
   public static void countSkuSetsDone(SkuHandler.DownloadSkuSetsCallback callback, AtomicInteger counter, int total) {
      callback.progress(counter.incrementAndGet(), total);
   }

   public static void onSkuSetsProgress(SkuHandler.DownloadSkuSetsCallback callback, AtomicInteger counter, int total) {
      countSkuSetsDone(callback, counter, total);
   }

   public static void onSkuSetDownloaded(SkuHandler.DownloadSkuSetsCallback callback, AtomicInteger counter, int total) {
      countSkuSetsDone(callback, counter, total);
   }

   public static void notifyProductsDownloaded(SkuHandler.DownloadProductsCallback callback) {
      Logger.info(TAG, "[downloadProducts] complete");
      callback.onSuccess();
   }

   public static void onGetListByEffectSuccess(PerfectEffect effect, SkuHandler.GetListCallback callback, List list) {
      Logger.info(TAG, "[getList] complete, effect=" + effect + ", size=" + list.size());
      callback.onSuccess(list);
   }

   public static void onGetListByEffectFailure(SkuHandler.GetListCallback callback, Throwable throwable) {
      Logger.error(TAG, "[getList] failed", throwable);
      callback.onFailure(throwable);
   }

   public static void notifySkuSetList(SkuHandler.GetSkuSetListCallback callback, List list) {
      Logger.info(TAG, "[getSkuSetList] complete, size=" + list.size());
      callback.onSuccess(list);
   }

   public static void onGetSkuSetListError(SkuHandler.GetSkuSetListCallback callback, Throwable throwable) {
      Logger.error(TAG, "[getSkuSetList] failed", throwable);
      callback.onFailure(throwable);
   }

   public static void deliverSkuSetInfos(SkuHandler.GetSkuSetInfosWithGuidsCallback callback, List list) {
      Logger.info(TAG, "[getSkuSetInfosWithGuids] complete, size=" + list.size());
      callback.onSuccess(list);
   }

   public static void notifySkuSetInfosError(SkuHandler.GetSkuSetInfosWithGuidsCallback callback, Throwable throwable) {
      Logger.error(TAG, "[getSkuSetInfosWithGuids] failed", throwable);
      callback.onFailure(throwable);
   }

   public static void deliverSkuInfos(SkuHandler.GetSkuInfosWithGuidsCallback callback, List list) {
      Logger.info(TAG, "[getSkuInfosWithGuids] complete, size=" + list.size());
      callback.onSuccess(list);
   }

   public static void onSkuInfosError(SkuHandler.GetSkuInfosWithGuidsCallback callback, Throwable throwable) {
      Logger.error(TAG, "[getSkuInfosWithGuids] failed", throwable);
      callback.onFailure(throwable);
   }

   public static void notifyProductInfos(SkuHandler.GetProductInfosWithGuidsCallback callback, List list) {
      Logger.info(TAG, "[getProductInfosWithGuids] complete, size=" + list.size());
      callback.onSuccess(list);
   }

   public static void notifyGetProductInfosFailure(SkuHandler.GetProductInfosWithGuidsCallback callback, Throwable throwable) {
      Logger.error(TAG, "[getProductInfosWithGuids] failed", throwable);
      callback.onFailure(throwable);
   }

   public static boolean containsSkuId(Set set, String skuId) {
      return set.contains(skuId);
   }

   public static boolean containsSkuKey(Map map, String key) {
      return map.containsKey(key);
   }

   public static Map mergeMaps(Map first, Map second) {
      final Map merged = new java.util.HashMap(first);
      merged.putAll(second);
      return merged;
   }

   public static void putPair(Map map, android.util.Pair pair) {
      map.put(pair.first, pair.second);
   }

   /**
    * The stored products of the SKU guids with their SKU items, keyed by SKU guid (worker thread).
    * A product that was not downloaded is left out, and so is one that the product mask leaves
    * out unless allowMasked. The ids are the retailer's where the mapping table has them.
    */
   public final Map<String, ProductInfo> getProductInfoMap(List<String> skuGuids, boolean allowMasked) {
      final android.database.sqlite.SQLiteDatabase db = com.renvivel.perfectlib.database.YMKDatabase.getReadable();
      final mapping.ProductMappingDatabase mappings = mapping.ProductMappingDatabase.getInstance();
      final Map<String, ProductInfo> products = new java.util.HashMap<>();
      for (String skuGuid : skuGuids) {
         final com.google.common.base.Optional<sku.AppContext> product = findSku(skuGuid);
         if (!product.isPresent() || (!allowMasked && !mask.ProductMaskDao.INSTANCE.isEnabled(db, skuGuid))) {
            continue;
         }
         final String productId = mappings.query(java.util.Collections.singletonList(skuGuid)).isEmpty() ? skuGuid
               : mappings.query(java.util.Collections.singletonList(skuGuid)).get(0).getMappedGuid();
         final ProductInfo productInfo = new ProductInfo(app.template.TemplateConsts.fromTypeName(product.get().getType()),
               productId, product.get(), imageSource);
         final List<SkuInfo> skus = new ArrayList<>();
         for (sku.SkuItem item : sku.SkuItemDao.querySkuItems(db, skuGuid)) {
            final com.google.common.base.Optional<mapping.ProductMappingDatabase.VtoSettingResult> row =
                  mappings.queryProductSku(skuGuid, item.getGuid());
            skus.add(SkuInfo.create(productInfo, row.isPresent() ? row.get().getShadeId() : item.getGuid(), item));
         }
         productInfo.addSkus(skus);
         products.put(skuGuid, productInfo);
      }
      return products;
   }

   /** One more of the total steps is done: the listener gets the share done. */
   public static void updateProgress(app.download2.ProgressListener listener, AtomicInteger counter, int total) {
      listener.onProgress((double) counter.incrementAndGet() / total);
   }

   /** A stage that spans start..end of the whole is done: the listener gets its end. */
   public static void updateProgress(app.download2.ProgressListener listener, double start, double end) {
      listener.onProgress(Math.max(start, end));
   }

   public static void initTask(app.download2.ProgressListener listener) {
      listener.onProgress(0.0);
   }

   public static void releaseTask(app.download2.ProgressListener listener) {
      listener.onProgress(1.0);
   }

   public static boolean isEntryInSet(Set keys, Map.Entry entry) {
      return keys.contains(entry.getKey());
   }

   public static Object lookupSku(Map map, String key) {
      return map.get(key);
   }

   public static void putSkuInfo(Map map, sku.Sku sku) {
      map.put(sku.skuGUID, sku);
   }

   public static void putProductInfo(Map map, ProductInfo productInfo) {
      map.put(productInfo.productGuid, productInfo);
   }

   /** Both halves are present. */
   public static boolean isValidPair(android.util.Pair pair) {
      return pair.first != null && pair.second != null;
   }

   /** Stores the downloaded SKUs (replacing the rows they had). */
   public static void insertAll(List skus, android.database.sqlite.SQLiteDatabase database) {
      for (Object item : skus) {
         sku.SkuDao.insert(database, (sku.Sku) item);
      }
   }

   /** The stored SKU of a guid, absent when it was not downloaded. */
   public static com.google.common.base.Optional<sku.AppContext> findSku(String skuGuid) {
      return sku.SkuDao.querySku(com.renvivel.perfectlib.database.YMKDatabase.getReadable(), skuGuid);
   }

   /** The stored SKUs of the guids that were downloaded, in the order of the guids. */
   public static List<sku.AppContext> querySkus(List skuGuids) {
      final List<sku.AppContext> skus = new ArrayList<>();
      for (Object skuGuid : skuGuids) {
         skus.addAll(findSku((String) skuGuid).asSet());
      }
      return skus;
   }

   /** Collects the mapping rows by their SDK SKU guid. */
   public static void addSkuFromResult(java.util.HashMap map, mapping.ProductMappingDatabase.VtoSettingResult result) {
      map.put(result.getSkuGuid(), result);
   }

   public static void onComponentDownloadFailed(SkuSetDownloader.DownloadComponent component, Throwable throwable) {
      Logger.error(TAG, "[downloadComponent] failed, id=" + component.getId(), throwable);
   }

   public static void logSkuError(Throwable throwable) {
      Logger.error(TAG, "[downloadSku] failed", throwable);
   }

   public static void logSyncServerInternalEnd() {
      Logger.info(TAG, "[syncServerInternal] end");
   }

   public static void logDownloadSkuSetsSucceed() {
      Logger.info(TAG, "[downloadSkuSets] succeed");
   }

   public static void logDownloadProductsInternalEnd() {
      Logger.info(TAG, "[downloadProductsInternal] end");
   }

   public static void logDownloadImagesSuccess() {
      Logger.info(TAG, "[downloadImages] succeed");
   }

   public static void logDeleteSkuSetsCompleted() {
      Logger.info(TAG, "[deleteSkuSets] complete");
   }

   public static void logDeleteProductsCompleted() {
      Logger.info(TAG, "[deleteProducts] complete");
   }

   public static void logClearAllEnded() {
      Logger.info(TAG, "[clearAll] end");
   }

   @Keep
   @KeepPublicClassMembers
   public interface UpdateMappingFromServerCallback {
      void onSuccess();

      void onFailure(Throwable throwable);
   }

   @Keep
   @KeepPublicClassMembers
   public interface SyncServerCallback {
      void onFailure(Throwable throwable);

      void onSuccess();
   }

   @Keep
   @KeepPublicClassMembers
   public interface CheckNeedToUpdateCallback {
      void onFailure(Throwable throwable);

      void onSuccess(boolean needToUpdate);
   }

   @Keep
   @KeepPublicClassMembers
   public interface CheckNeedToUpdateWithGuidsCallback {
      void onFailure(Throwable throwable);

      /** Keyed by SKU guid: whether the stored SKU is older than the server's. */
      void onSuccess(Map<String, Boolean> needToUpdateMap);
   }

   @Keep
   @KeepPublicClassMembers
   public interface DownloadSkuSetsCallback {
      void progress(int current, int total);
   }

   @Keep
   @KeepPublicClassMembers
   public interface DownloadProductsCallback {
      void onFailure(Throwable throwable);

      void onSuccess();
   }

   @Keep
   @KeepPublicClassMembers
   public interface GetListCallback {
      void onFailure(Throwable throwable);

      void onSuccess(List<SkuInfo> skuInfos);
   }

   @Keep
   @KeepPublicClassMembers
   public interface GetSkuSetListCallback {
      void onFailure(Throwable throwable);

      void onSuccess(List<SkuSetInfo> skuSetInfos);
   }

   @Keep
   @KeepPublicClassMembers
   public interface GetSkuSetInfosWithGuidsCallback {
      void onFailure(Throwable throwable);

      void onSuccess(List<SkuSetInfo> skuSetInfos);
   }

   @Keep
   @KeepPublicClassMembers
   public interface GetSkuInfosWithGuidsCallback {
      void onFailure(Throwable throwable);

      void onSuccess(List<SkuInfo> skuInfos);
   }

   @Keep
   @KeepPublicClassMembers
   public interface GetProductInfosWithGuidsCallback {
      void onFailure(Throwable throwable);

      void onSuccess(List<ProductInfo> productInfos);
   }

   @Keep
   @KeepPublicClassMembers
   public interface DeleteSkuSetsCallback {
      void onComplete();
   }

   @Keep
   @KeepPublicClassMembers
   public interface DeleteProductsCallback {
      void onComplete();
   }

   @Keep
   @KeepPublicClassMembers
   public interface ClearCallback {
      void onCleared();
   }
}
