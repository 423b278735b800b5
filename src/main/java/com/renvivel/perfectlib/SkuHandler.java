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
import beauty.MakeupType;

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

   /** The SKUs that the earlier steps collected into the list, as a list of their own: the emitted value only ends the wait. */
   public static List collectSkus(List skus) {
      return new ArrayList(skus);
   }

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

   /** The product types whose id mapping is kept: every defined makeup type, as the preloaded mapping files are named. */
   public static List<String> mappingTypes() {
      List<String> types = new ArrayList<>();
      for (MakeupType type : MakeupType.values()) {
         if (type != MakeupType.UNDEFINED) {
            types.add(type.toString());
         }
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

   /** Brings the stored product list and product masks of every feature type up to date with the server. */
   public final Cancelable syncServer(SkuHandler.SyncServerCallback callback) {
      java.util.Objects.requireNonNull(callback, "callback can't be null");
      Logger.info(TAG, "[syncServer] start");
      final io.reactivex.disposables.Disposable disposable = ProductMaskHelper.syncAllFeatureTypes()
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .doOnComplete(SkuFlushRunnable.getInstance())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(SyncServerSkuCompleteRunnable.create(callback), SyncServerErrorConsumer.create(callback));
      disposables.add(disposable);
      return disposable::dispose;
   }

   /** Whether the server's product list of any feature type differs from the stored one. */
   public final void checkNeedToUpdate(SkuHandler.CheckNeedToUpdateCallback callback) {
      java.util.Objects.requireNonNull(callback, "callback can't be null");
      Logger.info(TAG, "[checkNeedToUpdate] start");
      disposables.add(ProductMaskHelper.checkNeedToUpdateAll()
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(SkuNeedUpdateConsumer.create(callback), CheckUpdateErrorConsumer.create(callback)));
   }

   /**
    * For each SKU guid, whether the server has a newer SKU than the stored one (true also when it is not stored; false
    * when the server does not list it).
    */
   public final void checkNeedToUpdateWithGuids(List<String> skuGuids, SkuHandler.CheckNeedToUpdateWithGuidsCallback callback) {
      java.util.Objects.requireNonNull(skuGuids, "skuGuids can't be null");
      java.util.Objects.requireNonNull(callback, "callback can't be null");
      Logger.info(TAG, "[checkNeedToUpdateWithGuids] start, size=" + skuGuids.size());
      final Map<String, Boolean> needToUpdate = new java.util.concurrent.ConcurrentHashMap<>();
      disposables.add(io.reactivex.Single.defer(() -> ApplyEffectUtility.querySkuMetadataMap(skuGuids, 0))
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .doOnSuccess(serverSkus -> compareWithStored(skuGuids, serverSkus, needToUpdate))
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(SkuGuidsCallbackConsumer.create(needToUpdate, callback), CheckUpdateErrorHandler.create(callback)));
   }

   public static void compareWithStored(List<String> skuGuids, Map<String, sku.Sku> serverSkus, Map<String, Boolean> needToUpdate) {
      for (String skuGuid : skuGuids) {
         final sku.Sku serverSku = serverSkus.get(skuGuid);
         final com.google.common.base.Optional<sku.SkuRecord> stored = findSku(skuGuid);
         needToUpdate.put(skuGuid, serverSku != null && (!stored.isPresent() || stored.get().getLastModified() < serverSku.lastModified));
      }
   }

   /**
    * Downloads the SKU sets one after another with their SKUs; progress counts the sets done, then the callback hears
    * of the end or of the first failure.
    */
   public final Cancelable downloadSkuSets(List<String> skuSetGuids, DownloadCacheStrategy strategy, SkuHandler.DownloadSkuSetsCallback callback) {
      java.util.Objects.requireNonNull(skuSetGuids, "skuSetGuids can't be null");
      java.util.Objects.requireNonNull(callback, "callback can't be null");
      Logger.info(TAG, "[downloadSkuSets] start, size=" + skuSetGuids.size());
      final InternalCache cancelable = new InternalCache("downloadSkuSets");
      cancelOnReleased(cancelable);
      final AtomicInteger counter = new AtomicInteger();
      final int total = skuSetGuids.size();
      cancelable.addDisposable(io.reactivex.Observable.fromIterable(skuSetGuids)
            .concatMapSingle(guid -> ApplyEffectUtility.downloadSkuSets(java.util.Collections.singletonList(guid), strategy, imageSource,
                  cancelable, app.download2.NetworkTaskManager.Priority.NORMAL, false))
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .doOnNext(skus -> SkuSetsCountRunnable.create(callback, counter, total).run())
            .ignoreElements()
            .subscribe(DownloadSkuSetsRunnable.create(callback)::run, throwable -> onDownloadSkuSetsError(callback, throwable)));
      return cancelable;
   }

   public static void notifySkuSetsDownloaded(SkuHandler.DownloadSkuSetsCallback callback) {
      logDownloadSkuSetsSucceed();
      callback.onSuccess();
   }

   public static void onDownloadSkuSetsError(SkuHandler.DownloadSkuSetsCallback callback, Throwable throwable) {
      Logger.error(TAG, "[downloadSkuSets] failed", throwable);
      callback.onFailure(NetworkErrors.toPublicError(throwable));
   }

   /** Downloads the SKUs (products) with their items and files, one after another; progress counts the SKUs done. */
   public final Cancelable downloadProducts(List<String> skuGuids, DownloadCacheStrategy strategy, SkuHandler.DownloadProductsCallback callback) {
      java.util.Objects.requireNonNull(skuGuids, "skuGuids can't be null");
      java.util.Objects.requireNonNull(callback, "callback can't be null");
      Logger.info(TAG, "[downloadProducts] start, size=" + skuGuids.size());
      final InternalCache cancelable = new InternalCache("downloadProducts");
      cancelOnReleased(cancelable);
      final app.download2.ProgressListener listener = ApplyEffectUtility.wrapProgressListener(SkuProgressAdapter.create(callback));
      final AtomicInteger counter = new AtomicInteger();
      cancelable.addDisposable(io.reactivex.Observable.fromIterable(skuGuids)
            .concatMapSingle(guid -> ApplyEffectUtility.useSkuByCacheStrategy(guid, strategy, imageSource, cancelable,
                  app.download2.NetworkTaskManager.Priority.NORMAL, null))
            .doOnNext(sku -> ProgressCounterRunnable.create(listener, counter, skuGuids.size()).run())
            .ignoreElements()
            .doOnComplete(SkuStartRunnable.getInstance())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(DownloadProductsRunnable.create(callback)::run, throwable -> onDownloadProductsError(callback, throwable)));
      return cancelable;
   }

   public static void onDownloadProductsError(SkuHandler.DownloadProductsCallback callback, Throwable throwable) {
      Logger.error(TAG, "[downloadProducts] failed", throwable);
      callback.onFailure(NetworkErrors.toPublicError(throwable));
   }

   /** The SKUs of the stored products of the effect's type, in product list order. */
   public final void getList(PerfectEffect effect, SkuHandler.GetListCallback callback) {
      java.util.Objects.requireNonNull(effect, "effect can't be null");
      java.util.Objects.requireNonNull(callback, "callback can't be null");
      disposables.add(io.reactivex.Single.fromCallable(EffectCallable.create(effect))
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(SkuListConsumer.create(effect, callback), SkuListErrorConsumer.create(callback)));
   }

   /**
    * The SKUs of the stored products of the effect's type; in mapping mode only those that the mapping table maps
    * (worker thread).
    */
   public static List<SkuInfo> getSkuForEffect(PerfectEffect effect) {
      final boolean needMapCheck = PerfectLib.configuration.mappingMode;
      final List<String> productGuids = new ArrayList<>();
      for (storage.ProductEntity product : storage.ProductTable.DAO.queryByFeatureType(
            com.renvivel.perfectlib.database.YMKDatabase.getReadable(), effect.beautyMode.getFeatureType())) {
         productGuids.add(product.getGuid());
      }
      return applySkuList(getInstance(), effect, needMapCheck, new java.util.concurrent.atomic.AtomicReference(), productGuids);
   }

   /** The stored SKU sets of the effect's type. */
   public final void getSkuSetList(PerfectEffect effect, SkuHandler.GetSkuSetListCallback callback) {
      java.util.Objects.requireNonNull(effect, "effect can't be null");
      java.util.Objects.requireNonNull(callback, "callback can't be null");
      disposables.add(app.panel.PanelDataCenter.SkuSetDao.querySkuSetIds(effect.beautyMode.getFeatureType())
            .flatMap(app.panel.PanelDataCenter.SkuSetDao::querySkuSets)
            .map(SkuSetListFunction.instance())
            .map(ListSkuFunction.instance())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(SkuSetListConsumer.create(callback), SkuSetListErrorConsumer.create(callback)));
   }

   /** The stored SKU sets of the guids. */
   public final void getSkuSetInfosWithGuids(List<String> skuSetGuids, SkuHandler.GetSkuSetInfosWithGuidsCallback callback) {
      java.util.Objects.requireNonNull(skuSetGuids, "skuSetGuids can't be null");
      java.util.Objects.requireNonNull(callback, "callback can't be null");
      disposables.add(app.panel.PanelDataCenter.SkuSetDao.querySkuSets(skuSetGuids)
            .map(SkuSetListFunction.instance())
            .map(ListSkuFunction.instance())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(SkuSetInfosConsumer.create(callback), SkuSetInfosErrorConsumer.create(callback)));
   }

   /** Each set with its items that are stored (and not masked). */
   public static List<SkuSetInfo> toSkuSetList(List<app.skuset.SkuSet> skuSets) {
      final List<SkuSetInfo> infos = new ArrayList<>();
      for (app.skuset.SkuSet skuSet : skuSets) {
         infos.add(new SkuSetInfo(skuSet, SkuSetInfo.loadItems(skuSet.getGuid(), false)));
      }
      return infos;
   }

   /** Sets whose items are all stored (and not masked); the others are left out. */
   public static List<SkuSetInfo> filterSkuSets(List<SkuSetInfo> skuSets) {
      final List<SkuSetInfo> infos = new ArrayList<>();
      for (SkuSetInfo skuSet : skuSets) {
         if (!skuSet.items.isEmpty()) {
            infos.add(skuSet);
         }
      }
      return infos;
   }

   /** The stored SKU items (shades) of the guids, as SkuInfos of their products; items not stored are left out. */
   public final void getSkuInfosWithGuids(List<String> skuItemGuids, SkuHandler.GetSkuInfosWithGuidsCallback callback) {
      java.util.Objects.requireNonNull(skuItemGuids, "skuItemGuids can't be null");
      java.util.Objects.requireNonNull(callback, "callback can't be null");
      disposables.add(io.reactivex.Single.fromCallable(SkuLoadCallable.create(this, false, skuItemGuids))
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(GetSkuInfosConsumer.create(callback), SkuInfoErrorConsumer.create(callback)));
   }

   /** The SkuInfos of the stored SKU items of the guids; a product that the mask leaves out only with allowMasked. */
   public static List<SkuInfo> loadSkus(SkuHandler handler, boolean allowMasked, List<String> skuItemGuids) {
      final List<SkuInfo> skus = new ArrayList<>();
      for (String itemGuid : skuItemGuids) {
         final com.google.common.base.Optional<sku.SkuItem> item =
               sku.SkuItemDao.querySkuItem(com.renvivel.perfectlib.database.YMKDatabase.getReadable(), itemGuid);
         final ProductInfo product = item.isPresent()
               ? handler.getProductInfoMap(java.util.Collections.singletonList(item.get().getSkuGuid()), allowMasked).get(item.get().getSkuGuid()) : null;
         if (product != null) {
            for (SkuInfo sku : product.getSkus()) {
               if (itemGuid.equals(sku.skuId)) {
                  skus.add(sku);
               }
            }
         }
      }
      return skus;
   }

   /** The stored products of the SKU guids, in their order; products not stored are left out. */
   public final void getProductInfosWithGuids(List<String> skuGuids, SkuHandler.GetProductInfosWithGuidsCallback callback) {
      java.util.Objects.requireNonNull(skuGuids, "skuGuids can't be null");
      java.util.Objects.requireNonNull(callback, "callback can't be null");
      disposables.add(io.reactivex.Single.fromCallable(SkuListCall.create(skuGuids))
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(ProductInfosConsumer.create(callback), SkuProductInfosErrorConsumer.create(callback)));
   }

   /** The stored products of the SKU guids, in their order (worker thread). */
   public static List<ProductInfo> fetchSkuList(List<String> skuGuids) {
      final Map<String, ProductInfo> products = getInstance().getProductInfoMap(skuGuids, false);
      final List<ProductInfo> infos = new ArrayList<>();
      for (String skuGuid : skuGuids) {
         if (products.containsKey(skuGuid)) {
            infos.add(products.get(skuGuid));
         }
      }
      return infos;
   }

   /** Removes the stored SKU sets (their items and patterns); the callback runs when done, whatever the outcome. */
   public final void deleteSkuSets(List<String> skuSetGuids, SkuHandler.DeleteSkuSetsCallback callback) {
      java.util.Objects.requireNonNull(skuSetGuids, "skuSetGuids can't be null");
      java.util.Objects.requireNonNull(callback, "callback can't be null");
      disposables.add(io.reactivex.Completable.fromAction(() -> {
               for (String skuSetGuid : skuSetGuids) {
                  app.panel.PanelDataCenter.SkuSetDao.deleteSkuSet(com.renvivel.perfectlib.database.YMKDatabase.getWritable(), skuSetGuid);
               }
            })
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .doOnComplete(SkuHandler::logDeleteSkuSetsCompleted)
            .doOnError(throwable -> Logger.error(TAG, "[deleteSkuSets] failed", throwable))
            .onErrorComplete()
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(DeleteSkuSetsCompleteTask.create(callback)));
   }

   /** Removes the stored SKUs with their items and files; the callback runs when done, whatever the outcome. */
   public final void deleteProducts(List<String> skuGuids, SkuHandler.DeleteProductsCallback callback) {
      java.util.Objects.requireNonNull(skuGuids, "skuGuids can't be null");
      java.util.Objects.requireNonNull(callback, "callback can't be null");
      disposables.add(io.reactivex.Completable.fromAction(() -> {
               for (String skuGuid : skuGuids) {
                  CacheCleaner.deleteById(skuGuid, true);
               }
            })
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .doOnComplete(SkuHandler::logDeleteProductsCompleted)
            .doOnError(throwable -> Logger.error(TAG, "[deleteProducts] failed", throwable))
            .onErrorComplete()
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(DeleteCompleteRunnable.create(callback)));
   }

   /** Removes every stored SKU; the callback runs when done, whatever the outcome. */
   public final void clearAll(SkuHandler.ClearCallback callback) {
      java.util.Objects.requireNonNull(callback, "callback can't be null");
      disposables.add(CacheCleaner.deleteByTypeAsync(cache.CacheRecordDao.RowType.SKU)
            .doOnComplete(SkuFlushTask.instance())
            .doOnError(throwable -> Logger.error(TAG, "[clearAll] failed", throwable))
            .onErrorComplete()
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(ClearSkusDoneRunnable.create(callback)));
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
         final com.google.common.base.Optional<sku.SkuRecord> product = findSku(skuGuid);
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
   public static com.google.common.base.Optional<sku.SkuRecord> findSku(String skuGuid) {
      return sku.SkuDao.querySku(com.renvivel.perfectlib.database.YMKDatabase.getReadable(), skuGuid);
   }

   /** The stored SKUs of the guids that were downloaded, in the order of the guids. */
   public static List<sku.SkuRecord> querySkus(List skuGuids) {
      final List<sku.SkuRecord> skus = new ArrayList<>();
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
      void onFailure(Throwable throwable);

      void onSuccess();

      void progress(int current, int total);
   }

   @Keep
   @KeepPublicClassMembers
   public interface DownloadProductsCallback {
      void onFailure(Throwable throwable);

      /** The share (0..1) of the SKUs downloaded, on the main thread. */
      void progress(double progress);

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

   // The work of the small Rx function and consumer classes of this package that SkuHandler's chains use.

   /** Collects a mapping row by its SDK SKU guid. */
   public static void applySettingResult(java.util.HashMap map, mapping.ProductMappingDatabase.VtoSettingResult result) {
      addSkuFromResult(map, result);
   }

   /** The SKUs of the stored products of the guids, in their order (only the mapped ones with needMapCheck); the reference keeps them. */
   public static List<SkuInfo> applySkuList(SkuHandler handler, PerfectEffect effect, boolean needMapCheck,
         java.util.concurrent.atomic.AtomicReference reference, List productGuids) {
      final Map<String, ProductInfo> products = handler.getProductInfoMap(productGuids, false);
      final List<SkuInfo> skus = new ArrayList<>();
      for (Object productGuid : productGuids) {
         if (products.containsKey(productGuid)) {
            skus.addAll(listSkus(products.get(productGuid), needMapCheck));
         }
      }
      Logger.info(TAG, "[applySkuList] effect=" + effect + ", size=" + skus.size());
      reference.set(skus);
      return skus;
   }

   /** Once the effect's products are in, its SKUs; none when they are not. */
   public static List<SkuInfo> mapEffectResult(PerfectEffect effect, Boolean productsReady) {
      return Boolean.TRUE.equals(productsReady) ? getSkuForEffect(effect) : new ArrayList<SkuInfo>();
   }

   public static void onBooleanResult(Boolean result) {
      Logger.info(TAG, "[onBooleanResult] result=" + result);
   }

   /** A missing answer counts as false. */
   public static Boolean mapBooleanResult(Boolean result) {
      return Boolean.TRUE.equals(result);
   }

   /** Whether the SKUs were stored in another language or country than the one set now. */
   public static Boolean checkNeedToUpdateByLanguage() {
      return app.util.SettingHelper.isSkuLanguageChanged();
   }

   public static void notifyDownloadSkuSets(SkuHandler.DownloadSkuSetsCallback callback) {
      notifySkuSetsDownloaded(callback);
   }

   /** Every SKU set of the download is done: the callback hears of it. */
   public static void notifyDownloadSkuSets(SkuHandler.DownloadSkuSetsCallback callback, Map skuSetGuids, Map results) {
      Logger.info(TAG, "[downloadSkuSets] sets=" + skuSetGuids.size() + ", results=" + results.size());
      notifySkuSetsDownloaded(callback);
   }

   /** One SKU set is done: its result moves to the done sets, and progress counts it. */
   public static void processSkuSets(String skuSetGuid, boolean forceRefresh, Map pending, Map done,
         SkuHandler.DownloadSkuSetsCallback callback, AtomicInteger counter, int total) {
      Logger.info(TAG, "[downloadSkuSets] set=" + skuSetGuid + ", forceRefresh=" + forceRefresh);
      if (pending.containsKey(skuSetGuid)) {
         done.put(skuSetGuid, pending.remove(skuSetGuid));
      }
      countSkuSetsDone(callback, counter, total);
   }

   /** The effect's SKU (shade) of the id, if its product is stored. */
   public static List<SkuInfo> getSkuForEffect(PerfectEffect effect, String skuId) {
      final List<SkuInfo> skus = new ArrayList<>();
      for (SkuInfo sku : getSkuForEffect(effect)) {
         if (sku.skuId.equals(skuId)) {
            skus.add(sku);
         }
      }
      return skus;
   }

   /**
    * For each signal: when forced, the stored product list of the effect's type is first brought up to date with the
    * server; then the effect's SKUs, which the reference keeps.
    */
   public static io.reactivex.ObservableSource downloadEffectSkus(SkuHandler handler, PerfectEffect effect, boolean forceDownload,
         java.util.concurrent.atomic.AtomicReference reference, io.reactivex.Observable upstream) {
      return upstream.concatMapSingle(signal -> (forceDownload
            ? ProductMaskHelper.syncFeatureTypes(java.util.Collections.singletonList(effect.beautyMode.getFeatureType()))
            : io.reactivex.Completable.complete())
            .andThen(io.reactivex.Completable.fromAction(() -> SkuEffectConsumer.create(handler, effect, reference).accept(signal)))
            .toSingle(reference::get));
   }

   /** The effect's SKUs go into the reference. */
   public static void fetchSkuForEffect(SkuHandler handler, PerfectEffect effect, java.util.concurrent.atomic.AtomicReference reference) {
      reference.set(getSkuForEffect(effect));
   }

   /** A download component that fails is logged and skipped: the others still download. */
   public static io.reactivex.Completable onDownloadError(Throwable throwable) {
      Logger.error(TAG, "[downloadComponent] failed, skipped", throwable);
      return io.reactivex.Completable.complete();
   }

   /** The SKUs of the products, in their order. */
   public static List<SkuInfo> toSkuList(List products) {
      final List<SkuInfo> skus = new ArrayList<>();
      for (Object product : products) {
         skus.addAll(((ProductInfo) product).getSkus());
      }
      return skus;
   }

   /** The stored product of a SKU of the server's list, absent when it was not downloaded. */
   public static com.google.common.base.Optional<ProductInfo> toProductInfo(products.SkuListResponse.Sku sku) {
      return com.google.common.base.Optional.fromNullable(
            getInstance().getProductInfoMap(java.util.Collections.singletonList(sku.getSkuGuid()), false).get(sku.getSkuGuid()));
   }

   public static void updateProgressCounter(app.download2.ProgressListener listener, AtomicInteger counter, int total) {
      updateProgress(listener, counter, total);
   }

   /** One more step of a stage that spans start..end of the whole is done: the listener gets the stage's end. */
   public static void updateProgress(app.download2.ProgressListener listener, double start, double end, AtomicInteger counter) {
      counter.incrementAndGet();
      updateProgress(listener, start, end);
   }

   public static void handleNeedToUpdate(Boolean needToUpdate) {
      Logger.info(TAG, "[checkNeedToUpdate] needToUpdate=" + needToUpdate);
   }

   public static void handleFlag(Boolean flag) {
      Logger.info(TAG, "[handleFlag] flag=" + flag);
   }

   /** A SKU download failed: the rest of its task is cancelled. */
   public static void handleSkuError(SkuHandler handler, InternalCache cache, Throwable throwable) {
      logSkuError(throwable);
      cache.cancel();
   }

   /** A failed SKU-set download gives the SKUs it had so far. */
   public static List onDownloadSkuSetsError(List skus, Throwable throwable) {
      Logger.error(TAG, "[downloadSkuSets] failed, size=" + skus.size(), throwable);
      return skus;
   }

   /** A SKU set that fails is dropped from the sets to download and counted as done; it gives no SKUs. */
   public static List onSkuSetDownloadError(String skuSetGuid, Map skuSets, SkuHandler.DownloadSkuSetsCallback callback,
         AtomicInteger counter, int total, Throwable throwable) {
      Logger.error(TAG, "[downloadSkuSets] failed, set=" + skuSetGuid, throwable);
      skuSets.remove(skuSetGuid);
      countSkuSetsDone(callback, counter, total);
      return java.util.Collections.emptyList();
   }

   /** A SKU that fails to download is counted as done; the list of the others stays. */
   public static List onDownloadError(List skus, AtomicInteger counter, Map map, app.download2.ProgressListener listener,
         int total, Throwable throwable) {
      logSkuError(throwable);
      updateProgress(listener, counter, total);
      return skus;
   }

   /** A SKU that is downloaded already is counted as done and not downloaded again. */
   public static boolean filterSku(java.util.concurrent.ConcurrentHashMap downloaded, Map skuSets, SkuHandler.DownloadSkuSetsCallback callback,
         AtomicInteger counter, int total, String skuGuid) {
      if (!downloaded.containsKey(skuGuid)) {
         return true;
      }
      countSkuSetsDone(callback, counter, total);
      return false;
   }

   /** The digest entry names a guid of the map. */
   public static boolean matchesEntry(Map map, products.DigestResponse.Entry entry) {
      return map.containsKey(entry.getGuid());
   }

   /** The SkuInfos of the stored SKU items of the guids, unless the task was cancelled. */
   public static List<SkuInfo> fetchSkus(SkuHandler handler, InternalCache cache, List skuItemGuids) {
      cache.throwIfCanceled();
      return loadSkus(handler, false, skuItemGuids);
   }
}
