/*
 * Manages makeup looks through a process-wide handler: it syncs the server look list, checks for
 * updates, downloads looks, lists them and deletes them, and hands nail looks to a
 * NailLookHandler. Each instance operation builds an RxJava chain that runs its work on the io
 * scheduler and delivers results to a callback on the Android main thread. Each chain's disposable
 * goes into the instance's CompositeDisposable, so release() stops the chains still running. State
 * shared across calls includes the per-GUID lastModified values in modifiedDatePrefs, the cached
 * server look list and message digest, and the in-memory record maps that every LookInfo built
 * here receives. init must run before getInstance returns a handler. While syncTask is set,
 * getList refuses to answer.
 */
package com.renvivel.perfectlib;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import app.core.Exceptions;
import app.core.Logger;
import app.database.DbUtility;
import app.download.LookDownloader;
import app.download2.KeyValue;
import app.download2.HttpRequestTask;
import app.download2.NetworkTaskManager;
import app.makeup.look.LookQueries;
import app.look.LookDefinition;
import app.makeup.metadata.AlviRelMetadata;
import app.makeup.metadata.AlviRelMetadataDao;
import app.makeup2.MakeupData;
import app.look.LookListResponse;
import app.network.GuidListRequest;
import app.network.LookListCache;
import app.network.LookListRequest;
import app.prefs.LookHandlerPrefs;
import app.prefs.NailLookPrefs;
import app.storage.DatabaseHelper;
import app.thread.ThreadChecks;
import app.util.FileDownloader;
import app.util.SettingHelper;
import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.perfectlib.database.YMKDatabase;
import com.renvivel.perfectlib.internal.InternalCache;
import com.renvivel.perfectlib.internal.NetworkErrors;
import com.renvivel.perfectlib.internal.SkipCallbackException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Singleton held in instance, created by init and dropped by release; most static helpers below
 * are single steps of the Rx chains that the instance methods assemble.
 */
@Keep
@KeepPublicClassMembers
public final class LookHandler {
   /**
    * Guards creation and clearing of instance; getInstance also reads under it.
    */
   public static final Object lock = new Object();
   /**
    * Volatile so the unsynchronized null checks in init and release see a handler published by
    * another thread before the locked re-check.
    */
   public static volatile LookHandler instance;
   /**
    * Receives every chain's disposable plus the cancel actions registered by cancelOnReleased;
    * disposing it in release ends those chains and cancels those tasks, and anything added after
    * that is disposed at once.
    */
   public final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
   /**
    * Makeup look records by GUID, written from io threads, hence concurrent; this same map object
    * is passed to each makeup LookInfo built here, while nail records go to
    * nailLookHandler.cachedLooks.
    */
   public final Map<String, app.makeup2.MakeupData.LookCollection> cachedLookInfos = new ConcurrentHashMap<>();
   /**
    * Cancelable of the makeup sync in progress, or null; getList checks it, and the chain's
    * terminal hooks clear it only by compareAndSet so a newer sync's entry survives an older one
    * finishing.
    */
   public final AtomicReference<Cancelable> syncTask = new AtomicReference<>();
   /**
    * Source passed to LookDownloader and to each LookInfo created here.
    */
   public Configuration.ImageSource imageSource;
   /**
    * Receives every request made with LookType.NAIL and shares this handler's image source.
    */
   public final NailLookHandler nailLookHandler;

   public LookHandler(Configuration.ImageSource imageSource) {
      this.imageSource = imageSource;
      // The nail handler is created with the same image source, so both kinds of look download
      // from one source.
      this.nailLookHandler = new NailLookHandler(imageSource);
   }

   /**
    * Only the makeup map is cleared here; nail records are cleared by nailLookHandler.release().
    */
   public final void clearCachedLookInfos() {
      this.cachedLookInfos.clear();
   }

   /**
    * compareAndSet clears the slot only when it still holds this sync's cancelable; for example,
    * if sync A was replaced by sync B, A finishing leaves B in place.
    */
   public static void clearSyncTask(LookHandler handler, InternalCache cancelable) {
      handler.syncTask.compareAndSet(cancelable, null);
   }

   /**
    * Reports zero done out of the requested count before any look is counted.
    */
   public static void reportInitialProgress(LookHandler.DownloadLooksCallback observer, int count) {
      observer.progress(0, count);
   }

   /**
    * For each GUID, removes its cache entries, its metadata row and its stored lastModified; the
    * preference removals are batched and committed once after the loop, and that commit lies
    * outside the SQLite transaction the caller opens.
    */
   public static void deleteLooksFromDatabase(List guids, SQLiteDatabase writableDatabase) {
      SharedPreferences.Editor edit = LookHandlerPrefs.modifiedDatePrefs.edit();
      Iterator iterator = guids.iterator();

      while(iterator.hasNext()) {
         String guid = (String)iterator.next();
         CacheCleaner.deleteById(guid, true);
         AlviRelMetadataDao.delete(writableDatabase, guid);
         edit.remove(guid);
      }

      edit.commit();
   }

   /**
    * Clears the look preferences, all stored lastModified values, the cached server list and, if a
    * handler exists, its makeup records; nail state is left alone.
    */
   public static void resetLookCaches() {
      LookHandlerPrefs.clear();
      LookHandlerPrefs.modifiedDatePrefs.clearAll();
      LookListCache.INSTANCE.clear();
      LookHandler obj = LookHandler.getInstance();
      if (obj != null) {
         obj.clearCachedLookInfos();
      }

   }

   /**
    * Double-checked creation: once an instance exists, later calls keep it and ignore the new
    * imageSource until release runs.
    */
   @Keep
   public static void init(Configuration.ImageSource imageSource) {
      Logger.info("LookHandler", "[init] start");
      // The first check avoids taking the lock on repeat calls; the second, under the lock, stops
      // two threads from both creating a handler.
      if (instance == null) {
         Object obj = lock;
         synchronized(obj) {
            if (instance == null) {
               instance = new LookHandler(imageSource);
            }
         }
      }

      Logger.info("LookHandler", "[init] end");
   }

   /**
    * Tears down the current handler under the lock; after this getInstance returns null, so
    * cancelOnReleased cancels any new task immediately.
    */
   @Keep
   public static void release() {
      Logger.info("LookHandler", "[release] start");
      Object obj;
      if (instance != null) {
         obj = lock;
         synchronized(obj) {
            if (instance != null) {
               // Disposing first stops running chains and fires registered cancels before the
               // caches they might still write to are cleared.
               instance.disposables.dispose();
               instance.clearCachedLookInfos();
               instance.nailLookHandler.release();
               instance = null;
            }
         }
      }

      Logger.info("LookHandler", "[release] end");
   }

   /**
    * Returns null before init and after release, so callers must check.
    */
   public static LookHandler getInstance() {
      Object obj = lock;
      synchronized(obj) {
         return instance;
      }
   }

   /**
    * Looks up the stored record for the GUID. The record's SKU decides which cache map gets it:
    * the makeup code goes to cachedLookInfos, any other SKU to the nail map. A LookInfo comes back
    * only when a metadata row also exists; otherwise the record stays cached but the result is
    * absent.
    */
   public final com.google.common.base.Optional<LookInfo> queryLocalLookInfo(String guid) {
      com.google.common.base.Optional lookRecordOptional = ApplyEffectUtility.getLookRecordOptional(guid);
      if (lookRecordOptional.isPresent()) {
         // The record's SKU, not the requested LookType, decides makeup versus nail here.
         if (((app.makeup2.MakeupData.LookCollection)lookRecordOptional.get()).getSku().equals(LookDefinition.LookKind.MAKEUP.code)) {
            ((Map) this.cachedLookInfos).put(guid, lookRecordOptional.get());
            // Metadata is read from the look database after caching, so a record without a
            // metadata row is cached yet not returned.
            AlviRelMetadata metadata = AlviRelMetadataDao.query(YMKDatabase.getLookDatabase(), guid);
            if (metadata != null) {
               return com.google.common.base.Optional.fromNullable(new LookInfo(this.cachedLookInfos, metadata, (app.makeup2.MakeupData.LookCollection)lookRecordOptional.orNull(), this.imageSource));
            }
         } else {
            ((Map) this.nailLookHandler.cachedLooks).put(guid, lookRecordOptional.get());
            AlviRelMetadata metadata = AlviRelMetadataDao.query(YMKDatabase.getLookDatabase(), guid);
            if (metadata != null) {
               return com.google.common.base.Optional.fromNullable(new LookInfo(this.nailLookHandler.cachedLooks, metadata, (app.makeup2.MakeupData.LookCollection)lookRecordOptional.orNull(), this.imageSource));
            }
         }
      }

      return com.google.common.base.Optional.absent();
   }

   /**
    * True only when the look is fully available locally; any exception from the lookup is logged
    * and treated as not local, so downloadLooks then fetches that GUID from the server.
    */
   public final boolean putLocalLookInfo(Map<String, LookInfo> lookInfos, String guid) {
      try {
         com.google.common.base.Optional lookInfo = this.queryLocalLookInfo(guid);
         if (lookInfo.isPresent()) {
            ((Map) lookInfos).put(guid, lookInfo.get());
            return true;
         }
      } catch (Throwable e) {
         Logger.error("LookHandler", "Query local look failed. guid=" + guid, e);
      }

      return false;
   }

   /**
    * Instance call wrapped for getLookInfosWithGuids' map step.
    */
   public static com.google.common.base.Optional queryLocalLook(LookHandler handler, String guid) {
      return handler.queryLocalLookInfo(guid);
   }

   /**
    * Turns a lookup failure into an absent value so getLookInfosWithGuids can still finish.
    */
   public static com.google.common.base.Optional onQueryLocalLookError(Throwable e) {
      Logger.error("LookHandler", "getDownloadedLookInfo failed", e);
      return com.google.common.base.Optional.absent();
   }

   /**
    * Deletes makeup looks stored locally whose GUID is missing from the cached server list. For
    * example, server {a, b} with local makeup {a, c} deletes c. Without a cached list no makeup
    * look is deleted, but the nail cleanup at the end still runs.
    */
   @SuppressLint("ApplySharedPref")
   @Keep
   public static void deleteLooksByServerResponse() {
      Logger.info("LookHandler", "[deleteLooksByServerResponse] start");
      LookListResponse response = LookListCache.INSTANCE.getLookList();
      if (response != null) {
         // GUIDs named by the last server list, taken from the cache, not a new request.
         com.google.common.collect.ImmutableList serverGuids = com.google.common.collect.FluentIterable.from(response.getLooks()).transform(entry -> guidOfServerEntry(entry)).toList();
         // Only rows of the makeup kind are candidates, so nail looks are never removed by this
         // step.
         com.google.common.collect.ImmutableList removedGuids = com.google.common.collect.FluentIterable.from(LookQueries.queryGuidsByType(YMKDatabase.getLookDatabase(), LookDefinition.LookKind.MAKEUP.code))
               .filter(guid -> notContains(serverGuids, guid)).toList();
         SQLiteDatabase writableDatabase = DatabaseHelper.UnionDatabaseHelper.instance.getLiveHelper().getWritableDatabase();
         // Row deletions for all removed GUIDs run in one transaction on the live writable
         // database.
         DbUtility.runVoidInTransaction(writableDatabase, () -> deleteLooksFromDatabase(removedGuids, writableDatabase));
      }

      Logger.info("LookHandler", "[deleteLooksByServerResponse] end");
      // Runs whether or not a cached response existed.
      NailLookHandler.deleteLooksByServer();
   }

   /**
    * Key that the server list is compared with local GUIDs by.
    */
   public static String guidOfServerEntry(LookListResponse.LookEntry entry) {
      return entry.guid;
   }

   /**
    * Used by getLookGuids to keep the server list order.
    */
   public static String guidOfListEntry(LookListResponse.LookEntry entry) {
      return entry.guid;
   }

   /**
    * Used to build the GUID batches for the metadata request after a sync.
    */
   public static String guidOfUpdatedEntry(LookListResponse.LookEntry entry) {
      return entry.guid;
   }

   /**
    * Nail syncs are handed to the nail handler. A makeup sync first cancels any sync already
    * running, so only the newest one continues. It clears cached looks if settings changed,
    * ignoring failures of that step. It then requests the look list and metadata and stores
    * timestamps and the digest. The callback runs on the main thread, and syncTask is cleared on
    * success, error or dispose.
    */
   public final Cancelable syncServer(LookType type, LookHandler.SyncServerCallback callback) {
      Objects.requireNonNull(callback, "callback can't be null");
      Logger.info("LookHandler", "[syncServer] start");
      if (LookType.NAIL == type) {
         return this.nailLookHandler.syncServer(callback);
      } else {
         InternalCache cancelable = new InternalCache("syncServer");
         // Registered before starting, so release() cancels this sync even if it is still queued.
         cancelOnReleased(cancelable);
         // getAndSet publishes the new sync before the old one is canceled, so getList sees a sync
         // in progress throughout the hand-over.
         Cancelable previousTask = this.syncTask.getAndSet(cancelable);
         if (previousTask != null) {
            previousTask.cancel();
         }

         // Both steps are deferred so the cancellation checks inside them run on the io thread
         // when subscribed, not while the chain is built; an error while clearing is swallowed so
         // the list request still happens.
         io.reactivex.disposables.Disposable disposable = io.reactivex.Completable.defer(() -> clearAllIfNeeded(cancelable)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).onErrorResumeNext(throwable -> emptyCompletable())
               .andThen(io.reactivex.Single.defer(() -> requestLookList(cancelable)))
               .doOnSuccess(result -> clearSyncTask(this, cancelable))
               .doOnError(e -> clearSyncTaskOnError(this, cancelable))
               .doOnDispose(() -> clearSyncTaskOnDispose(this, cancelable))
               .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
               .subscribe(result -> onSyncServerSuccess(callback), e -> onSyncServerError(callback, (Throwable) e));
         // Kept so release() can stop the chain; the returned cancelable is the caller's way to
         // stop it.
         this.disposables.add(disposable);
         return cancelable;
      }
   }

   public static void onSyncServerSuccess(LookHandler.SyncServerCallback callback) {
      Logger.info("LookHandler", "[syncServer] success");
      callback.onSuccess();
   }

   /**
    * A SkipCallbackException is only logged, so a canceled or superseded sync calls neither
    * onSuccess nor onFailure; other errors reach the caller after NetworkErrors.toPublicError.
    */
   public static void onSyncServerError(LookHandler.SyncServerCallback callback, Throwable e) {
      if (e instanceof SkipCallbackException) {
         Logger.warn("LookHandler", "[syncServer] canceled.", e);
      } else {
         Logger.error("LookHandler", "[syncServer] failed", e);
         callback.onFailure(NetworkErrors.toPublicError(e));
      }
   }

   /**
    * Used to swallow an error and continue a chain as if the step completed.
    */
   public static io.reactivex.CompletableSource emptyCompletable() {
      return io.reactivex.Completable.complete();
   }

   /**
    * Checks cancellation first; when settings changed, all cached makeup looks are wiped before
    * the list is requested, otherwise this step does nothing.
    */
   public static io.reactivex.CompletableSource clearAllIfNeeded(InternalCache cancelable) {
      cancelable.throwIfCanceled();
      return SettingHelper.isSettingChanged() ? clearAllCompletable() : io.reactivex.Completable.complete();
   }

   /**
    * For each GUID, removes its cache entries, its in-memory makeup record and its stored
    * lastModified. It then passes the same list to the nail handler, so every GUID is also removed
    * as a nail look. Metadata rows are kept here, unlike deleteLooksFromDatabase.
    */
   public static void removeLooks(LookHandler handler, List guids) {
      SharedPreferences.Editor editor = LookHandlerPrefs.modifiedDatePrefs.edit();
      Iterator iterator = guids.iterator();

      while(iterator.hasNext()) {
         String guid = (String)iterator.next();
         CacheCleaner.deleteById(guid, true);
         handler.cachedLookInfos.remove(guid);
         editor.remove(guid);
      }

      // All preference removals are written in one synchronous commit.
      editor.commit();
      handler.nailLookHandler.removeLooks(guids);
   }

   /**
    * Same compare-and-clear as clearSyncTask, for the error path.
    */
   public static void clearSyncTaskOnError(LookHandler handler, InternalCache cancelable) {
      handler.syncTask.compareAndSet(cancelable, null);
   }

   /**
    * Same compare-and-clear for disposal, which covers cancellation through release().
    */
   public static void clearSyncTaskOnDispose(LookHandler handler, InternalCache cancelable) {
      handler.syncTask.compareAndSet(cancelable, null);
   }

   /**
    * Runs removeLooks on the io scheduler. onComplete is called through doOnComplete with no
    * observeOn, so it runs on the io thread, not the main thread. On error the callback is not
    * called and the failure is only logged.
    */
   public final void deleteLooks(List<String> lookGuids, LookHandler.DeleteLooksCallback callback) {
      Objects.requireNonNull(lookGuids, "lookGuids can't be null");
      Objects.requireNonNull(callback, "callback can't be null");
      Logger.info("LookHandler", "[deleteLooks] start, lookGuids.size=" + lookGuids.size());
      io.reactivex.disposables.Disposable disposable = io.reactivex.Completable.fromAction(() -> removeLooks(this, lookGuids)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).doOnComplete(callback::onComplete)
            .subscribe(LookHandler::onDeleteLooksSuccess, e -> onDeleteLooksError(e));
      this.disposables.add(disposable);
   }

   public static void onDeleteLooksSuccess() {
      Logger.info("LookHandler", "[deleteLooks] success");
   }

   public static void onDeleteLooksError(Throwable e) {
      Logger.warn("LookHandler", "[deleteLooks] failed", e);
   }

   /**
    * Removes the cached files and stored lastModified of each look the sticker database lists as a
    * fun-sticker look, inside a transaction on the live writable database, so each of them is
    * downloaded again on next use.
    */
   @SuppressLint({"ApplySharedPref"})
   @Keep
   public static void deleteLooksForFunStickerQualityChanged() {
      Logger.info("LookHandler", "[deleteLooksForFunStickerQualityChanged] start");
      List funStickerLookIds = LookQueries.queryFunStickerLookIds(YMKDatabase.getStickerDatabase());
      Logger.info("LookHandler", "[deleteLooksForFunStickerQualityChanged] funStickerLookIds=" + funStickerLookIds);
      DbUtility.runVoidInTransaction(DatabaseHelper.UnionDatabaseHelper.instance.getLiveHelper().getWritableDatabase(), () -> removeLookCaches(funStickerLookIds));
      Logger.info("LookHandler", "[deleteLooksForFunStickerQualityChanged] end");
   }

   /**
    * Unlike removeLooks, this keeps in-memory records and metadata rows; only cache entries and
    * timestamps go.
    */
   public static void removeLookCaches(List guids) {
      SharedPreferences.Editor editor = LookHandlerPrefs.modifiedDatePrefs.edit();
      Iterator iterator = guids.iterator();

      while(iterator.hasNext()) {
         String guid = (String)iterator.next();
         CacheCleaner.deleteById(guid, true);
         editor.remove(guid);
      }

      editor.commit();
   }

   /**
    * Must be called off the main thread; removes both the makeup and the nail timestamp for the
    * GUID.
    */
   public static void removeLookTimestamp(String guid) {
      ThreadChecks.assertWorkerThread();
      // commit writes synchronously, which is why a worker thread is required.
      LookHandlerPrefs.modifiedDatePrefs.edit().remove(guid).commit();
      NailLookHandler.removeLookTimestamp(guid);
   }

   /**
    * Deletes every cache row of the makeup-look type, ignores a failure of that deletion, and only
    * afterwards resets preferences, the cached list and the in-memory map, so the reset never runs
    * before the deletion has finished or failed.
    */
   @Keep
   public static io.reactivex.Completable clearAllCompletable() {
      return CacheCleaner.deleteByTypeAsync(cache.CacheRecordDao.RowType.MAKEUP_LOOK).onErrorResumeNext(result -> emptyCompletable()).andThen(io.reactivex.Completable.fromAction(LookHandler::resetLookCaches));
   }

   /**
    * Nail clears run through the nail handler's completable, and their disposable goes into the
    * nail handler's composite. Both paths call onCleared on the main thread. Errors are only
    * logged and the callback is not called.
    */
   public final void clearAll(LookType lookType, LookHandler.ClearCallback clearCallback) {
      Objects.requireNonNull(clearCallback, "callback can't be null");
      Logger.info("LookHandler", "[clearAll] start");
      if (LookType.NAIL == lookType) {
         NailLookHandler nailHandler = this.nailLookHandler;
         Logger.info("LookHandler", "[clearAll] start");
         io.reactivex.disposables.Disposable disposable = NailLookHandler.clearAllCompletable().observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).doOnComplete(clearCallback::onCleared)
               .subscribe(LookHandler::onClearAllEnded, e -> onClearAllError(e));
         nailHandler.disposables.add(disposable);
      } else {
         io.reactivex.disposables.Disposable disposable = clearAllCompletable().observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).doOnComplete(clearCallback::onCleared)
               .subscribe(LookHandler::onClearAllEnded, e -> onClearAllError(e));
         disposables.add(disposable);
      }
   }

   public static void onClearAllEnded() {
      Logger.info("LookHandler", "[clearAll] ended.");
   }

   public static void onClearAllError(Throwable e) {
      Logger.warn("LookHandler", "[clearAll] failed.", e);
   }

   /**
    * Answers on the main thread whether the server has newer looks; the nail path uses the nail
    * handler's check and its disposable container.
    */
   public final void checkNeedToUpdate(LookType lookType, LookHandler.CheckNeedToUpdateCallback checkNeedToUpdateCallback) {
      Objects.requireNonNull(checkNeedToUpdateCallback, "callback can't be null");
      Logger.info("LookHandler", "[checkNeedToUpdate] start");
      if (LookType.NAIL == lookType) {
         NailLookHandler nailHandler = this.nailLookHandler;
         Logger.info("LookHandler", "[checkNeedToUpdate] start");
         io.reactivex.disposables.Disposable disposable = io.reactivex.Single.defer(NailLookHandler::fetchServerLooksIfNeeded).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
               .subscribe(needToUpdate -> onCheckNeedToUpdateSuccess(checkNeedToUpdateCallback, (Boolean) needToUpdate),
                     e -> onCheckNeedToUpdateError(checkNeedToUpdateCallback, (Throwable) e));
         nailHandler.disposables.add(disposable);
      } else {
         io.reactivex.disposables.Disposable disposable = io.reactivex.Single.defer(LookHandler::checkNeedToUpdateSingle).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
               .subscribe(needToUpdate -> onCheckNeedToUpdateSuccess(checkNeedToUpdateCallback, needToUpdate),
                     e -> onCheckNeedToUpdateError(checkNeedToUpdateCallback, e));
         disposables.add(disposable);
      }
   }

   /**
    * A settings change answers true with no network call. Otherwise the stored digest is sent and
    * the answer is true unless the server replies 304. Nothing is stored here: the digest is saved
    * only by a full sync.
    */
   public static io.reactivex.SingleSource<Boolean> checkNeedToUpdateSingle() {
      if (SettingHelper.isSettingChanged()) {
         return io.reactivex.Single.just(Boolean.TRUE);
      }
      // The digest from the last successful sync is what lets the server reply 304 when nothing
      // changed.
      String messageDigest = LookHandlerPrefs.getMessageDigest();
      return new LookListRequest(messageDigest, true).fetch().flatMap(response -> isLookListUpdated((HttpRequestTask.HttpResponse) response));
   }

   /**
    * Delivered on the main thread by the observeOn in checkNeedToUpdate.
    */
   public static void onCheckNeedToUpdateSuccess(LookHandler.CheckNeedToUpdateCallback observer, Boolean needToUpdate) {
      Logger.info("LookHandler", "[checkNeedToUpdate] success. needToUpdate=" + needToUpdate);
      observer.onSuccess(needToUpdate);
   }

   /**
    * Errors are mapped through NetworkErrors.toPublicError before reaching the caller.
    */
   public static void onCheckNeedToUpdateError(LookHandler.CheckNeedToUpdateCallback observer, Throwable e) {
      Logger.error("LookHandler", "[checkNeedToUpdate] query failed", e);
      observer.onFailure(NetworkErrors.toPublicError(e));
   }

   /**
    * Downloads several looks and reports per-look progress and one final onComplete with a
    * LookInfo map and an error map, both keyed by GUID. An empty list completes at once and
    * returns InternalCache.EMPTY, which is never registered for cancellation. Example: three
    * GUIDs, one local and two fetched, one of which fails to download: progress goes 0/3, then
    * three steps to 3/3, and onComplete receives two infos and one error.
    */
   public final Cancelable downloadLooks(List<String> lookGuids, LookHandler.DownloadLooksCallback downloadLooksCallback) {
      Objects.requireNonNull(lookGuids, "lookGuids can't be null");
      Objects.requireNonNull(downloadLooksCallback, "callback can't be null");
      Logger.info("LookHandler", "[downloadLooks] start, lookGuids.size=" + lookGuids.size());
      if (lookGuids.isEmpty()) {
         Logger.info("LookHandler", "Look GUID list is empty.");
         app.context.AppContext.runOnMainThread(() -> onEmptyDownloadLooks(downloadLooksCallback));
         return InternalCache.EMPTY;
      } else {
         int looksSize = lookGuids.size();
         // Shared progress counter; only incremented on the main thread in incrementProgress.
         AtomicInteger atomicInteger = new AtomicInteger();
         InternalCache internalCache = new InternalCache("downloadLooks");
         cancelOnReleased(internalCache);
         // Concurrent maps because looks are added from io threads while the final callback reads
         // them on main.
         ConcurrentHashMap lookInfos = new ConcurrentHashMap();
         ConcurrentHashMap errors = new ConcurrentHashMap();
         // Deferred so local lookups and the metadata request run only when subscribed on io.
         // concatMapSingle downloads one look at a time in list order. Failed looks come back
         // absent and are filtered out; toList waits for all before the final callback.
         io.reactivex.disposables.Disposable disposable = io.reactivex.Observable.defer(() -> prepareDownloadLooks(this, downloadLooksCallback, looksSize, lookGuids, lookInfos, atomicInteger,
               internalCache, errors))
            .concatMapSingle(metadata -> downloadLookOfList(this, internalCache, errors, downloadLooksCallback, atomicInteger, looksSize, (AlviRelMetadata) metadata))
            .filter(optional -> ((com.google.common.base.Optional) optional).isPresent())
            .map(optional -> ((com.google.common.base.Optional) optional).get())
            .map(metadata -> createLookInfo(this, lookInfos, downloadLooksCallback, atomicInteger, looksSize, errors, (AlviRelMetadata) metadata))
            .subscribeOn(io.reactivex.schedulers.Schedulers.io()).toList().observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(result -> onDownloadLooksSuccess(lookInfos, downloadLooksCallback, errors),
                  e -> onDownloadLooksError(downloadLooksCallback, lookInfos, errors, (Throwable) e));
         this.disposables.add(disposable);
         return internalCache;
      }
   }

   /**
    * Empty maps are reported through the same onComplete a normal run uses.
    */
   public static void onEmptyDownloadLooks(LookHandler.DownloadLooksCallback callback) {
      callback.onComplete(Collections.emptyMap(), Collections.emptyMap());
   }

   // Looks already available locally are reported at once; the rest get their metadata fetched.
   public static io.reactivex.ObservableSource prepareDownloadLooks(LookHandler handler, LookHandler.DownloadLooksCallback callback, int total, List lookGuids,
         Map lookInfos, AtomicInteger progressCounter, InternalCache cancelable, Map errors) {
      // Initial progress is posted before any per-look progress from this method.
      app.context.AppContext.runOnMainThread(() -> reportInitialProgress(callback, total));
      List<String> guidsToFetch = new ArrayList<>();
      for (String guid : (List<String>) lookGuids) {
         // A local look is reported immediately and never fetched.
         if (handler.putLocalLookInfo(lookInfos, guid)) {
            postProgress(callback, progressCounter, total);
            continue;
         }
         guidsToFetch.add(guid);
      }
      // All looks local: the empty stream completes and the final callback reports the local infos
      // only.
      if (guidsToFetch.isEmpty()) {
         return io.reactivex.Observable.empty();
      }
      // Checked before the network request so a canceled batch sends none.
      cancelable.throwIfCanceled();
      // If the metadata request fails, every GUID in it is recorded with that error and counted,
      // and the chain goes on with no metadata, so local looks are still reported; cancellation is
      // checked again once metadata arrives.
      return fetchLookMetadata(guidsToFetch).subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .onErrorReturn(e -> onMetadataError(guidsToFetch, errors, callback, progressCounter, total, e))
            .flattenAsObservable(metadataList -> passIfNotCanceled(cancelable, (List) metadataList));
   }

   /**
    * Validates metadata before downloading; an invalid look is recorded as an error, counted, and
    * returned absent so the rest continue. The download is started and waited on with future.get()
    * on FileDownloader's background scheduler, then results move back to io.
    */
   public static io.reactivex.SingleSource downloadLookOfList(LookHandler handler, InternalCache cancelable, Map errors, LookHandler.DownloadLooksCallback callback,
         AtomicInteger progressCounter, int total, AlviRelMetadata metadata) {
      // Runs before each look, so canceling stops the sequence at the next look.
      cancelable.throwIfCanceled();
      String guid = metadata.getGuid();

      try {
         ApplyEffectUtility.validateLook(metadata);
      } catch (Throwable e) {
         Logger.error("LookHandler", "Invalid look metadata. guid=" + guid, e);
         errors.put(guid, e);
         postProgress(callback, progressCounter, total);
         return io.reactivex.Single.just(com.google.common.base.Optional.absent());
      }

      return io.reactivex.Single.fromCallable(() -> startDownloadLook(handler, metadata, cancelable, guid, errors, callback, progressCounter, total))
            .map(future -> future.get()).subscribeOn(FileDownloader.backgroundScheduler).observeOn(io.reactivex.schedulers.Schedulers.io());
   }

   /**
    * Cache-first, low-priority download bound to the cancelable. On success the look's
    * lastModified is stored and its metadata returned; failures other than cancellation become an
    * error entry, a progress step and an absent value.
    */
   public static Future startDownloadLook(LookHandler handler, AlviRelMetadata metadata, InternalCache cancelable, String guid, Map errors,
         LookHandler.DownloadLooksCallback callback, AtomicInteger progressCounter, int total) {
      return LookDownloader.of(metadata).withStrategy(DownloadCacheStrategy.CACHE_FIRST).withSource(handler.imageSource).withCache(cancelable)
            .withPriority(NetworkTaskManager.Priority.LOW).build().toTask()
            .transform(result -> saveLookAndGetMetadata(metadata))
            .catching(Throwable.class, e -> onDownloadLookError(guid, errors, callback, progressCounter, total, e));
   }

   /**
    * Cancellation is rethrown so it ends the whole downloadLooks chain, where onDownloadLooksError
    * suppresses the callback; any other failure affects only this look.
    */
   public static com.google.common.base.Optional onDownloadLookError(String guid, Map errors, LookHandler.DownloadLooksCallback callback, AtomicInteger progressCounter,
         int total, Throwable e) {
      if (e instanceof SkipCallbackException) {
         Logger.warn("LookHandler", "[downloadLooks] canceled. guid=" + guid, e);
         throw Exceptions.propagate(e);
      } else {
         Logger.error("LookHandler", "[downloadLooks] download look failed. guid=" + guid, e);
         errors.put(guid, e);
         postProgress(callback, progressCounter, total);
         return com.google.common.base.Optional.absent();
      }
   }

   /**
    * Builds the LookInfo for a downloaded look, caching the record in the makeup or nail map by
    * its SKU. If no record is found, no info and no error are stored, but progress still advances,
    * so that GUID is absent from both result maps. Exceptions become an error entry.
    */
   public static AlviRelMetadata createLookInfo(LookHandler handler, Map lookInfos, LookHandler.DownloadLooksCallback callback,
         AtomicInteger progressCounter, int total, Map errors, AlviRelMetadata metadata) {
      String guid = metadata.getGuid();
      try {
         com.google.common.base.Optional lookRecord = ApplyEffectUtility.getLookRecordOptional(guid);
         if (lookRecord.isPresent()) {
            LookInfo info;
            if (((app.makeup2.MakeupData.LookCollection) lookRecord.get()).getSku().equals(LookDefinition.LookKind.MAKEUP.code)) {
               ((Map) handler.cachedLookInfos).put(guid, lookRecord.get());
               info = new LookInfo(handler.cachedLookInfos, metadata, (app.makeup2.MakeupData.LookCollection) lookRecord.orNull(), handler.imageSource);
            } else {
               ((Map) handler.nailLookHandler.cachedLooks).put(guid, lookRecord.get());
               info = new LookInfo(handler.nailLookHandler.cachedLooks, metadata, (app.makeup2.MakeupData.LookCollection) lookRecord.orNull(), handler.imageSource);
            }
            lookInfos.put(guid, info);
         }
         postProgress(callback, progressCounter, total);
      } catch (Throwable e) {
         Logger.error("LookHandler", "Create LookInfo failed. guid=" + guid, e);
         errors.put(guid, e);
         postProgress(callback, progressCounter, total);
      }
      // The metadata is returned only to give the map step a value; results travel through
      // lookInfos.
      return metadata;
   }

   /**
    * One failed metadata request fails its whole GUID list: each GUID gets the same error and one
    * progress step, and an empty list lets the chain continue.
    */
   public static List onMetadataError(List guids, Map errors, LookHandler.DownloadLooksCallback callback, AtomicInteger progressCounter,
         int total, Throwable e) {
      Logger.error("LookHandler", "Get look metadata failed. guids=" + guids, e);
      Iterator iterator = guids.iterator();

      while(iterator.hasNext()) {
         String guid = (String)iterator.next();
         errors.put(guid, e);
         postProgress(callback, progressCounter, total);
      }

      return Collections.emptyList();
   }

   public static void onDownloadLooksSuccess(Map lookInfos, LookHandler.DownloadLooksCallback callback, Map errors) {
      Logger.info("LookHandler", "[downloadLooks] success, lookInfos.size=" + lookInfos.size());
      callback.onComplete(lookInfos, errors);
   }

   /**
    * A SkipCallbackException means canceled and no callback is made; any other error still
    * completes with the partial maps gathered so far.
    */
   public static void onDownloadLooksError(LookHandler.DownloadLooksCallback callback, Map lookInfos, Map errors, Throwable e) {
      if (e instanceof SkipCallbackException) {
         Logger.warn("LookHandler", "[downloadLooks] canceled.", e);
      } else {
         Logger.error("LookHandler", "[downloadLooks] shouldn't failed!!!", e);
         callback.onComplete(lookInfos, errors);
      }
   }

   /**
    * The increment happens in the main-thread runnable, so the counts reach the callback in
    * increasing order even when looks finish on different threads.
    */
   public static void postProgress(LookHandler.DownloadLooksCallback observer, AtomicInteger progressCounter, int totalCount) {
      app.context.AppContext.runOnMainThread(() -> incrementProgress(progressCounter, observer, totalCount));
   }

   /**
    * Fetches server metadata for the GUIDs and reports a status per GUID; GUIDs the server returns
    * no metadata for get no entry. Any failed batch fails the whole check, and the raw throwable
    * goes to onFailure, not a public error.
    */
   public final void checkNeedToUpdateWithGuids(List<String> lookGuids, LookHandler.CheckNeedToUpdateWithGuidsCallback observer) {
      Objects.requireNonNull(lookGuids, "lookGuids can't be null");
      Objects.requireNonNull(observer, "callback can't be null");
      Logger.info("LookHandler", "[checkNeedToUpdateWithGuids] start, lookGuids.size=" + lookGuids.size());
      ConcurrentHashMap needToUpdateMap = new ConcurrentHashMap();
      io.reactivex.disposables.Disposable disposable = fetchLookMetadata(lookGuids).subscribeOn(io.reactivex.schedulers.Schedulers.io()).flattenAsObservable(list -> (List) list)
            .map(metadata -> putItemStatus(needToUpdateMap, (AlviRelMetadata) metadata)).toList().observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(result -> onCheckNeedToUpdateWithGuidsSuccess(needToUpdateMap, observer),
                  e -> onCheckNeedToUpdateWithGuidsError(observer, (Throwable) e));
      disposables.add(disposable);
   }

   /**
    * Status code 1 maps to NOT_FOUND and 2 to NOT_SUPPORTED. Otherwise OUTDATED when no local
    * record exists or the server lastModified exceeds the stored one (missing counts as 0), else
    * UPDATED. Example: stored 100, server 150 gives OUTDATED; server 100 gives UPDATED. A category
    * other than makeup or nail with a local record is UPDATED.
    */
   public static AlviRelMetadata putItemStatus(Map statusMap, AlviRelMetadata metadata) {
      String guid = metadata.getGuid();
      statusMap.put(guid,
            metadata.getStatusCode() == 1 ? AlviRelStatus.NOT_FOUND
            : metadata.getStatusCode() == 2 ? AlviRelStatus.NOT_SUPPORTED
            : !ApplyEffectUtility.getLookRecordOptional(guid).isPresent()
                  || metadata.getCategory() == LookDefinition.LookKind.MAKEUP && metadata.getLastModified() > LookHandlerPrefs.modifiedDatePrefs.getLong(guid, 0L)
                  || metadata.getCategory() == LookDefinition.LookKind.NAIL && metadata.getLastModified() > NailLookPrefs.modifiedDatePrefs.getLong(guid, 0L)
                  ? AlviRelStatus.OUTDATED
            : AlviRelStatus.UPDATED);
      // Returned unchanged so the map step only records the status.
      return metadata;
   }

   public static void onCheckNeedToUpdateWithGuidsSuccess(Map<String, AlviRelStatus> needToUpdate, LookHandler.CheckNeedToUpdateWithGuidsCallback observer) {
      Logger.info("LookHandler", "[checkNeedToUpdateWithGuids] success, needToUpdateMap.size" + needToUpdate.size());
      observer.onSuccess(needToUpdate);
   }

   public static void onCheckNeedToUpdateWithGuidsError(LookHandler.CheckNeedToUpdateWithGuidsCallback observer, Throwable e) {
      Logger.error("LookHandler", "[checkNeedToUpdateWithGuids] failed", e);
      observer.onFailure(e);
   }

   /**
    * Requests metadata batch by batch, in order, one request at a time, and concatenates the
    * results into one list. Example: 65 GUIDs become batches of 30, 30 and 5, so three requests.
    * Any failed batch fails the whole Single, and an empty input makes no request and yields an
    * empty list.
    */
   public static io.reactivex.Single<List<AlviRelMetadata>> fetchLookMetadata(List<String> lookGuids) {
      return io.reactivex.Single.fromCallable(() -> partitionGuids(lookGuids))
              .flattenAsObservable(list -> list)
              .concatMap(guids -> requestLookMetadata((List) guids))
              .concatMapIterable(metadataList -> (List<AlviRelMetadata>) metadataList)
              .toList();
   }

   // Metadata is requested in batches of at most 30 GUIDs.
   public static List partitionGuids(List guids) {
      // Guava's partition returns views of the input list, so the list must not change while the
      // batches are requested.
      return com.google.common.collect.Lists.partition(guids, 30);
   }

   /**
    * One request per batch; its single result list becomes one observable item for concatMap.
    */
   public static io.reactivex.ObservableSource requestLookMetadata(List guids) {
      return new GuidListRequest(guids).fetch().toObservable();
   }

   /**
    * Nail lists come from the nail handler. While a makeup sync runs, the call fails on the main
    * thread with an IllegalStateException. Otherwise each GUID is turned into a LookInfo from
    * local metadata; GUIDs without metadata are logged and left out.
    */
   public final void getList(LookType lookType, LookHandler.GetListCallback getListCallback) {
      Objects.requireNonNull(getListCallback, "callback can't be null");
      Logger.info("LookHandler", "[getList] start");
      if (LookType.NAIL == lookType) {
         this.nailLookHandler.getList(getListCallback);
      } else if (this.syncTask.get() != null) {
         app.context.AppContext.runOnMainThread(() -> notifyGetListSyncing(getListCallback));
      } else {
         io.reactivex.disposables.Disposable disposable = io.reactivex.Single.fromCallable(LookHandler::getLookGuids).subscribeOn(io.reactivex.schedulers.Schedulers.io()).flattenAsObservable(list -> list)
               .map(guid -> queryMetadata((String) guid))
               .filter(optional -> ((com.google.common.base.Optional) optional).isPresent())
               .map(optional -> ((com.google.common.base.Optional) optional).get())
               .map(metadata -> toLookInfo(this, (AlviRelMetadata) metadata))
               .toList().observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
               .subscribe(looks -> onGetListSuccess(getListCallback, (List) looks), e -> onGetListError(getListCallback, (Throwable) e));
         this.disposables.add(disposable);
      }
   }

   /**
    * Prefers the cached server list, so order and membership follow the server, including looks
    * not downloaded yet; without a cached list it falls back to makeup rows in the local database.
    */
   public static List getLookGuids() {
      LookListResponse response = LookListCache.INSTANCE.getLookList();
      if (response != null) {
         return com.google.common.collect.FluentIterable.from(response.getLooks()).transform(entry -> guidOfListEntry(entry)).toList();
      }
      return LookQueries.queryGuidsByType(YMKDatabase.getLookDatabase(), LookDefinition.LookKind.MAKEUP.code);
   }

   /**
    * A missing row is logged and yields absent, which getList filters out.
    */
   public static com.google.common.base.Optional queryMetadata(String guid) {
      AlviRelMetadata metadata = AlviRelMetadataDao.query(YMKDatabase.getLookDatabase(), guid);
      if (metadata == null) {
         Logger.error("LookHandler", "Can't find metadata of " + guid);
      }
      return com.google.common.base.Optional.fromNullable(metadata);
   }

   /**
    * The record, if any, always goes into the makeup map whatever its SKU; without a record the
    * LookInfo is built with a null record.
    */
   public static LookInfo toLookInfo(LookHandler handler, AlviRelMetadata metadata) {
      String guid = metadata.getGuid();
      com.google.common.base.Optional lookRecord = ApplyEffectUtility.getLookRecordOptional(guid);
      if (lookRecord.isPresent()) {
         ((Map) handler.cachedLookInfos).put(guid, lookRecord.get());
      }
      return new LookInfo(handler.cachedLookInfos, metadata, (app.makeup2.MakeupData.LookCollection) lookRecord.orNull(), handler.imageSource);
   }

   /**
    * Lets a canceled download stop before any looks are emitted.
    */
   public static Iterable passIfNotCanceled(InternalCache cancelable, List list) {
      cancelable.throwIfCanceled();
      return list;
   }

   /**
    * Reported through onFailure, not by waiting for the sync to end.
    */
   public static void notifyGetListSyncing(LookHandler.GetListCallback observer) {
      Logger.error("LookHandler", "[getList] failed. Data is synchronizing.");
      observer.onFailure(new IllegalStateException("Data is synchronizing."));
   }

   public static void onGetListSuccess(LookHandler.GetListCallback observer, List<LookInfo> looks) {
      Logger.info("LookHandler", "[getList] success, result.size=" + looks.size());
      observer.onSuccess(looks);
   }

   public static void onGetListError(LookHandler.GetListCallback observer, Throwable e) {
      Logger.error("LookHandler", "[getList] failed", e);
      observer.onFailure(e);
   }

   /**
    * Checks cancellation, then requests the list with the stored digest and hands the response to
    * handleLookListResponse.
    */
   public static io.reactivex.SingleSource requestLookList(InternalCache cancelable) {
      cancelable.throwIfCanceled();
      String messageDigest = LookHandlerPrefs.getMessageDigest();
      return (new LookListRequest(messageDigest, false)).fetch().flatMap(response -> handleLookListResponse((HttpRequestTask.HttpResponse) response));
   }

   /**
    * Saves the timestamp before passing the metadata on, so a look counts as stored only after its
    * download finished.
    */
   public static com.google.common.base.Optional saveLookAndGetMetadata(AlviRelMetadata metadata) {
      saveLookMetadata(metadata);
      return com.google.common.base.Optional.fromNullable(metadata);
   }

   /**
    * Must run off the main thread because commit writes synchronously; nail looks keep their
    * timestamps in the nail handler.
    */
   public static void saveLookMetadata(AlviRelMetadata metadata) {
      ThreadChecks.assertWorkerThread();
      if (metadata.getCategory() == LookDefinition.LookKind.NAIL) {
         NailLookHandler.saveLookTimestamp(metadata);
      } else {
         LookHandlerPrefs.modifiedDatePrefs.edit().putLong(metadata.getGuid(), metadata.getLastModified()).commit();
      }
   }

   /**
    * A makeup look with no stored value returns Long.MIN_VALUE, lower than every other long,
    * unlike the 0 default used elsewhere.
    */
   public static long getLookTimestamp(AlviRelMetadata metadata) {
      ThreadChecks.assertWorkerThread();
      if (metadata.getCategory() == LookDefinition.LookKind.NAIL) {
         return NailLookHandler.getLookTimestamp(metadata);
      }
      return LookHandlerPrefs.modifiedDatePrefs.getLong(metadata.getGuid(), Long.MIN_VALUE);
   }

   public static boolean notContains(List guids, String guid) {
      // Helper for the filter in deleteLooksByServerResponse.
      return guids.contains(guid)==false;
   }

   /** Forgets the look's stored lastModified, so its next list entry counts as new. */
   public static void deleteLook(String guid) {
      // Touches only the makeup preferences and has no worker-thread check, unlike
      // removeLookTimestamp.
      LookHandlerPrefs.modifiedDatePrefs.edit().remove(guid).commit();
   }

   /** The lastModified stored for the look when its list entry was saved; 0 when none was. */
   public static long getStoredLastModified(app.makeup.metadata.AlviRelMetadata item) {
      return LookHandlerPrefs.modifiedDatePrefs.getLong(item.getGuidValue(), 0L);
   }

   /**
    * Stores each list entry's lastModified from the server list, not from the fetched metadata, in
    * one commit, and returns the metadata unchanged. It runs only after all metadata batches
    * succeed.
    */
   public static List storeLastModified(List entries, List metadataList) {
      SharedPreferences.Editor editor = LookHandlerPrefs.modifiedDatePrefs.edit();

      for (LookListResponse.LookEntry entry : (List<LookListResponse.LookEntry>) entries) {
         editor.putLong(entry.guid, entry.lastModified);
      }

      editor.commit();
      return metadataList;
   }

   public static io.reactivex.SingleSource handleLookListResponse(HttpRequestTask.HttpResponse response) {
      // 304: the look list is unchanged since the stored digest
      if (response.getCode() == 304) {
         // Nothing changed on the server: the sync succeeds with no work and the stored digest is
         // kept.
         return io.reactivex.Single.just(Collections.emptyList());
      } else {
         LookListResponse result = (LookListResponse) response.getResult();
         // The new digest is saved only after metadata and timestamps succeed, so a failed sync
         // leaves the old digest for the next request.
         return io.reactivex.Single.just(result.getLooks()).flatMap(entries -> fetchUpdatedMetadata((List) entries)).doOnSuccess(metadataList -> saveMessageDigest(response));
      }
   }

   public static io.reactivex.SingleSource fetchUpdatedMetadata(List entries) {
      // The GUID list is a lazy transformed view of the entries, read when the batches are built.
      return fetchLookMetadata(com.google.common.collect.Lists.transform(entries, entry -> guidOfUpdatedEntry((LookListResponse.LookEntry) entry)))
            .map(metadataList -> storeLastModified(entries, (List) metadataList));
   }

   public static io.reactivex.SingleSource<Boolean> isLookListUpdated(HttpRequestTask.HttpResponse response) {
      // Only 304 counts as no update; any other code that reaches here means true.
      return io.reactivex.Single.just(response.getCode() != 304);
   }

   public static void saveMessageDigest(HttpRequestTask.HttpResponse response) {
      // Stores the digest from the list response for the next request.
      LookHandlerPrefs.setMessageDigest(((LookListResponse) response.getResult()).getMessageDigest());
   }

   /**
    * Links a task to the current handler's lifetime: with a handler, release() cancels it through
    * the composite; without one, the task is canceled right away, so work started after release
    * never runs.
    */
   public static void cancelOnReleased(Cancelable cancelable) {
      LookHandler handler = getInstance();
      if (handler != null) {
         Logger.info("LookHandler", "[cancelOnReleased] add cancelable \"" + cancelable + "\" to taskDisposables");
         io.reactivex.disposables.CompositeDisposable taskDisposables = handler.disposables;
         taskDisposables.add(io.reactivex.disposables.Disposables.fromAction(cancelable::cancel));
         return;
      }
      Logger.info("LookHandler", "[cancelOnReleased] cancelable \"" + cancelable + "\" cancel directly");
      cancelable.cancel();
   }

   /**
    * Returns LookInfos only for looks already stored locally and never downloads. A lookup failure
    * ends the stream: onErrorReturn emits one absent value and completes, so the callback gets the
    * looks found before that point.
    */
   public final void getLookInfosWithGuids(List<String> lookGuids, LookHandler.GetLookInfosWithGuidsCallback callback) {
      Objects.requireNonNull(lookGuids, "lookGuids can't be null");
      Objects.requireNonNull(callback, "callback can't be null");
      Logger.info("LookHandler", "[getLookInfosWithGuids] start, lookGuids.size=" + lookGuids.size());
      io.reactivex.disposables.Disposable disposable = io.reactivex.Observable.fromIterable(lookGuids).subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .map(guid -> queryLocalLook(this, guid))
            .onErrorReturn(e -> onQueryLocalLookError(e))
            .filter(optional -> optional.isPresent())
            .map(optional -> optional.get())
            .toList().observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(looks -> onGetLookInfosWithGuidsSuccess(callback, (List) looks), e -> onGetLookInfosWithGuidsError(callback, e));
      // Kept so release() can stop the lookups.
      this.disposables.add(disposable);
   }

   public static void incrementProgress(AtomicInteger progressCounter, LookHandler.DownloadLooksCallback callback, int total) {
      // Runs on the main thread, posted by postProgress.
      callback.progress(progressCounter.incrementAndGet(), total);
   }

   public static void onGetLookInfosWithGuidsSuccess(LookHandler.GetLookInfosWithGuidsCallback observer, List<LookInfo> looks) {
      Logger.info("LookHandler", "[getLookInfosWithGuids] success, result.size=" + looks.size());
      observer.onComplete(looks);
   }

   /**
    * Even a failure completes with an empty list, so this callback never gets an error.
    */
   public static void onGetLookInfosWithGuidsError(LookHandler.GetLookInfosWithGuidsCallback observer, Throwable e) {
      Logger.error("LookHandler", "[getLookInfosWithGuids] shouldn't failed!!!", e);
      observer.onComplete(Collections.emptyList());
   }

   /**
    * Downloads one look using the metadata already in the LookInfo, posts fractional progress to
    * the main thread, and caches the stored record once the file is in place. Cancellation is only
    * logged; other failures reach onFailure as public errors.
    */
   public final Cancelable download(LookInfo lookInfo, LookHandler.DownloadCallback downloadCallback) {
      Objects.requireNonNull(lookInfo, "lookInfo can't be null");
      Objects.requireNonNull(downloadCallback, "callback can't be null");
      Logger.info("LookHandler", "[download] start, lookInfo.getGuid=" + lookInfo.getGuid());
      InternalCache internalCache = new InternalCache("download");
      cancelOnReleased(internalCache);
      // Runs on io, while the download itself moves to FileDownloader's scheduler inside
      // downloadLook.
      io.reactivex.disposables.Disposable subscribe = io.reactivex.Single.just(lookInfo.getAlviRelMetadata()).subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .flatMap(metadata -> downloadLook(this, internalCache, downloadCallback, metadata))
            .map(result -> cacheDownloadedLook(this, lookInfo, (KeyValue.FileKeyValue) result))
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(result -> onDownloadSuccess(downloadCallback), e -> onDownloadError(lookInfo, downloadCallback, (Throwable) e));
      this.disposables.add(subscribe);
      return internalCache;
   }

   public static io.reactivex.SingleSource downloadLook(LookHandler handler, InternalCache cancelable, LookHandler.DownloadCallback callback, AlviRelMetadata metadata) {
      cancelable.throwIfCanceled();
      // future.get() blocks a thread of the download scheduler until the look is downloaded, then
      // the result moves back to io.
      return io.reactivex.Single.fromCallable(() -> startDownload(handler, metadata, cancelable, callback)).map(future -> future.get())
            .subscribeOn(FileDownloader.backgroundScheduler).observeOn(io.reactivex.schedulers.Schedulers.io());
   }

   public static Future startDownload(LookHandler handler, AlviRelMetadata metadata, InternalCache cancelable, LookHandler.DownloadCallback callback) {
      // Same cache-first, low-priority download as in downloadLooks, but through the progress task
      // so progress is reported.
      return LookDownloader.of(metadata).withStrategy(DownloadCacheStrategy.CACHE_FIRST).withSource(handler.imageSource).withCache(cancelable)
            .withPriority(NetworkTaskManager.Priority.LOW).build()
            .toProgressTask(progress -> onDownloadProgressUpdate(callback, progress));
   }

   /**
    * Records go to the nail map only for the nail SKU; every other SKU goes to the makeup map. The
    * download result passes through unchanged.
    */
   public static KeyValue.FileKeyValue cacheDownloadedLook(LookHandler handler, LookInfo info, KeyValue.FileKeyValue result) {
      String guid = info.getGuid();
      com.google.common.base.Optional lookRecord = ApplyEffectUtility.getLookRecordOptional(guid);
      if (lookRecord.isPresent()) {
         ((Map) (((app.makeup2.MakeupData.LookCollection) lookRecord.get()).getSku().equals(LookDefinition.LookKind.NAIL.code)
               ? handler.nailLookHandler.cachedLooks : handler.cachedLookInfos)).put(guid, lookRecord.get());
      }
      return result;
   }

   public static void onDownloadProgressUpdate(LookHandler.DownloadCallback callback, double progress) {
      // Progress arrives on a download thread and is moved to the main thread before reaching the
      // callback.
      app.context.AppContext.runOnMainThread(() -> onDownloadProgress(callback, progress));
   }

   public static void onDownloadProgress(LookHandler.DownloadCallback callback, double progress) {
      callback.progress(progress);
   }

   public static void onDownloadSuccess(LookHandler.DownloadCallback observer) {
      Logger.info("LookHandler", "[download] success");
      observer.onSuccess();
   }

   /**
    * A SkipCallbackException means the download was canceled, so no callback is made.
    */
   public static void onDownloadError(LookInfo lookInfo, LookHandler.DownloadCallback downloadCallback, Throwable throwable) {
      if (throwable instanceof SkipCallbackException) {
         Logger.warn("LookHandler", "[download] canceled. guid=" + lookInfo.getGuid(), throwable);
      } else {
         Logger.error("LookHandler", "[download] failed. guid=" + lookInfo.getGuid(), throwable);
         downloadCallback.onFailure(NetworkErrors.toPublicError(throwable));
      }
   }

   /**
    * Result of syncServer, delivered on the main thread unless the sync was canceled.
    */
   @Keep
   @KeepPublicClassMembers
   public interface SyncServerCallback {
      void onFailure(Throwable throwable);

      void onSuccess();
   }

   /**
    * Called on the main thread after the cache is cleared; not called on failure.
    */
   @FunctionalInterface
   @Keep
   @KeepPublicClassMembers
   public interface ClearCallback {
      void onCleared();
   }

   /**
    * Called from the io thread once removal finishes; not called on failure.
    */
   @Keep
   @KeepPublicClassMembers
   public interface DeleteLooksCallback {
      void onComplete();
   }

   /**
    * Always called, with an empty list on failure.
    */
   @Keep
   @KeepPublicClassMembers
   public interface GetLookInfosWithGuidsCallback {
      void onComplete(List<LookInfo> lookInfos);
   }

   /**
    * needToUpdate is true when the server reports a changed list or settings changed.
    */
   @Keep
   @KeepPublicClassMembers
   public interface CheckNeedToUpdateCallback {
      void onFailure(Throwable throwable);

      void onSuccess(boolean needToUpdate);
   }

   /**
    * progress gets fractions from the downloader, posted to the main thread.
    */
   @Keep
   @KeepPublicClassMembers
   public interface DownloadCallback {
      void onFailure(Throwable throwable);

      void onSuccess();

      void progress(double progress);
   }

   /**
    * Fails while a makeup sync is running.
    */
   @Keep
   @KeepPublicClassMembers
   public interface GetListCallback {
      void onFailure(Throwable throwable);

      void onSuccess(List<LookInfo> lookInfos);
   }

   /**
    * statusMap holds one status per GUID the server returned metadata for.
    */
   @Keep
   @KeepPublicClassMembers
   public interface CheckNeedToUpdateWithGuidsCallback {
      void onFailure(Throwable throwable);

      void onSuccess(Map<String, AlviRelStatus> statusMap);
   }

   /**
    * progress counts finished looks out of the requested total; onComplete gets infos and errors
    * keyed by GUID, unless the run was canceled.
    */
   @Keep
   @KeepPublicClassMembers
   public interface DownloadLooksCallback {
      void onComplete(Map<String, LookInfo> lookInfos, Map<String, Throwable> errors);

      void progress(int current, int total);
   }
}
