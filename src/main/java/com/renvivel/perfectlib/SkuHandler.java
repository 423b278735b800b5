package com.renvivel.perfectlib;

import app.core.Logger;
import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.perfectlib.internal.NetworkErrors;
import java.util.ArrayList;
import java.util.List;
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

   @Keep
   @KeepPublicClassMembers
   public interface UpdateMappingFromServerCallback {
      void onSuccess();

      void onFailure(Throwable throwable);
   }

   @Keep
   @KeepPublicClassMembers
   public interface SyncServerCallback {
   }

   @Keep
   @KeepPublicClassMembers
   public interface CheckNeedToUpdateCallback {
   }

   @Keep
   @KeepPublicClassMembers
   public interface CheckNeedToUpdateWithGuidsCallback {
   }

   @Keep
   @KeepPublicClassMembers
   public interface DownloadSkuSetsCallback {
   }

   @Keep
   @KeepPublicClassMembers
   public interface DownloadProductsCallback {
   }

   @Keep
   @KeepPublicClassMembers
   public interface GetListCallback {
   }

   @Keep
   @KeepPublicClassMembers
   public interface GetSkuSetListCallback {
   }

   @Keep
   @KeepPublicClassMembers
   public interface GetSkuSetInfosWithGuidsCallback {
   }

   @Keep
   @KeepPublicClassMembers
   public interface GetSkuInfosWithGuidsCallback {
   }

   @Keep
   @KeepPublicClassMembers
   public interface GetProductInfosWithGuidsCallback {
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
