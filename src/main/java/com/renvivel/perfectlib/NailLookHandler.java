/*
 * Keeps the device's nail looks in step with the server and lists them for callers. syncServer
 * makes a cancelable the current sync task. Then, on an io thread, it optionally wipes all nail
 * looks, drops database looks absent from the stored server list, and requests the list with the
 * stored digest; unless the reply is 304, it fetches metadata, saves per-look lastModified values
 * and stores the new digest and list. getList is refused while a sync task is set; otherwise it
 * turns stored or queried guids into LookInfo objects on an io thread and reports on the main
 * thread. NailLookPrefs, cachedLooks, syncTask and disposables are the state these paths share.
 */
package com.renvivel.perfectlib;

import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.perfectlib.database.YMKDatabase;
import com.renvivel.perfectlib.internal.InternalCache;
import com.renvivel.perfectlib.internal.NetworkErrors;
import com.renvivel.perfectlib.internal.SkipCallbackException;
import app.database.DbUtility;
import app.download2.HttpRequestTask;
import app.core.Logger;
import app.look.LookDefinition;
import app.makeup.look.LookQueries;
import app.makeup2.MakeupData;
import app.makeup.metadata.AlviRelMetadata;
import app.makeup.metadata.AlviRelMetadataDao;
import app.look.LookListResponse;
import app.network.NailLookRequest;
import app.prefs.NailLookPrefs;
import app.codec.Codec;
import app.util.SettingHelper;
import app.storage.DatabaseHelper;
import app.thread.ThreadChecks;
import app.context.AppContext;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;

import static java.net.HttpURLConnection.HTTP_NOT_MODIFIED;

@Keep
@KeepPublicClassMembers
final class NailLookHandler {
    private static final String TAG = "LookHandler";

    /**
     * Handed to every LookInfo that createLookInfo builds.
     */
    public Configuration.ImageSource imageSource;

    /**
     * Holds getList and syncServer subscriptions plus an action that cancels each sync cancelable,
     * so release stops running work and cancels syncs in one call.
     */
    public final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    /**
     * Look collections by guid, filled by createLookInfo and shared by reference with every
     * LookInfo it builds; concurrent because createLookInfo writes it on an io thread while
     * clearLookCache or removeLooks may run on another.
     */
    public final Map<String /*look guid*/, app.makeup2.MakeupData.LookCollection> cachedLooks = new ConcurrentHashMap<>();

    /**
     * Non-null only while a sync is registered; getList fails fast when it is set, and each
     * clearSyncTask variant resets it only if it still holds that variant's own cancelable.
     */
    public final AtomicReference<Cancelable> syncTask = new AtomicReference<>();

    public NailLookHandler(Configuration.ImageSource source){
        this.imageSource = source;
    }

    public final void clearLookCache() {
        cachedLooks.clear();
    }

    @Keep
    public static io.reactivex.Completable clearAllCompletable() {
        // A failure of the cache-record deletion is logged and swallowed, so the prefs and
        // in-memory cache are still cleared after it.
        return CacheCleaner.deleteByTypeAsync(cache.CacheRecordDao.RowType.NAIL_LOOK).doOnError(NailLookHandler::logClearAllFailure).onErrorComplete().andThen(io.reactivex.Completable.fromAction(NailLookHandler::clearInstanceCache));
    }

    public static void clearInstanceCache() {
        NailLookPrefs.clearAll();
        // Static, so it reaches a handler only through the LookHandler singleton; with no instance
        // only the prefs are cleared.
        LookHandler lookHandler = LookHandler.getInstance();
        if (lookHandler != null) {
            lookHandler.nailLookHandler.clearLookCache();
        }
    }

    /**
     * In syncServer this runs after clearAllLooks and before the new list is fetched, so it
     * compares against the list stored by the previous sync.
     */
    public static void deleteLooksByServer() {
        Logger.info(TAG, "[deleteLooksByServerResponse] start");

        List<LookListResponse.LookEntry> looks = (List<LookListResponse.LookEntry>) Codec.GSON.fromJson(NailLookPrefs.getLookItems(), new NailLookResultTask(null).getType());

        // When the stored list parses to null nothing is deleted, since there is no server list to
        // compare against.
        if (looks != null) {
            com.google.common.collect.ImmutableList<String> localLookGuidList;

            localLookGuidList = com.google.common.collect.FluentIterable.from(looks).transform(NailLookHandler::getLookGuidForDelete).toList();

            // Keeps database nail guids missing from the stored list; e.g. database {a,b,c} and
            // stored {a,c} leave [b] for deletion.
            com.google.common.collect.ImmutableList<String> lookGuids =
                    com.google.common.collect.FluentIterable.from(LookQueries.queryGuidsByType(YMKDatabase.getInstance(), LookDefinition.LookKind.NAIL.code))
                            .filter(guid -> isNewLook(localLookGuidList, guid)).toList();

            SQLiteDatabase db = DatabaseHelper.UnionDatabaseHelper.instance.getLiveHelper().getWritableDatabase();
            // All deletions for the listed guids run inside one transaction on the writable
            // database.
            DbUtility.runVoidInTransaction(db, () -> deleteLooksFromDb(lookGuids, db));
        }

        Logger.info(TAG, "[deleteLooksByServerResponse] end");
    }

    public final void release() {
        Logger.info(TAG, "[release] start");
        // Disposing also runs the cancel actions syncServer added, so any sync in progress is
        // cancelled before the map is emptied.
        disposables.dispose();
        clearLookCache();
        Logger.info(TAG, "[release] end");
    }

    /**
     * A changed setting reports true without a request; otherwise the answer is whether the server
     * replied with anything other than 304 for the stored digest.
     */
    public static io.reactivex.SingleSource fetchServerLooksIfNeeded() {
        if (SettingHelper.isSettingChanged()) {
            return io.reactivex.Single.just(Boolean.TRUE);
        }

        String digest = NailLookPrefs.getMessageDigest();
        NailLookRequest lookRequest = new NailLookRequest(digest);
        return lookRequest.fetch().flatMap(NailLookHandler::isModifiedResponse);
    }

    /**
     * E.g. code 304 gives false and 200 gives true; any code other than 304 counts as modified.
     */
    public static io.reactivex.SingleSource isModifiedResponse(HttpRequestTask.HttpResponse<LookListResponse> resp) {
        return io.reactivex.Single.just(resp.getCode() != HTTP_NOT_MODIFIED);
    }

    /**
     * Checked when the deferred Single is built on the io thread, before the request is made.
     */
    public static io.reactivex.SingleSource fetchServerLooks(NailLookHandler lookHandler, InternalCache cancelable) {
        cancelable.throwIfCanceled();

        String digest = NailLookPrefs.getMessageDigest();
        NailLookRequest lookRequest = new NailLookRequest(digest);
        return lookRequest.fetch().flatMap(NailLookHandler::toLookList);
    }

    /**
     * Only a changed setting wipes all nail looks; the check runs at subscribe time because
     * syncServer defers this call.
     */
    public static io.reactivex.CompletableSource clearAllLooks(InternalCache cancelable) {
        cancelable.throwIfCanceled();
        if (SettingHelper.isSettingChanged()) {
            return clearAllCompletable();
        } else {
            return io.reactivex.Completable.complete();
        }
    }

    public final void getList(LookHandler.GetListCallback callback) {
        Objects.requireNonNull(callback, "callback can't be null");
        Logger.info(TAG, "[getList] start");

        // Any registered sync, even one cancelled but not yet cleared, makes getList fail; the
        // failure is posted rather than delivered inside this call.
        if (syncTask.get() != null) {
            AppContext.post(() -> notifyGetListSynchronizing(callback));
            return;
        }

        // Loads guids on an io thread, drops guids without metadata so the result can be shorter
        // than the guid list, and delivers the LookInfo list in guid order on the main thread.
        io.reactivex.disposables.Disposable subscription =
                io.reactivex.Single.fromCallable(() -> loadLooks(this))
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .flattenAsObservable(guids -> guids)
                        .map(NailLookHandler::findLookMetadata)
                        .filter(com.google.common.base.Optional::isPresent)
                        .map(com.google.common.base.Optional::get)
                        .map(metadata -> createLookInfo(this, metadata))
                        .toList()
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(lookInfos -> notifyGetListSuccess(callback, lookInfos), e -> notifyGetListFailure(callback, e));

        // Tracked so release disposes it and no callback fires afterwards.
        disposables.add(subscription);
    }

    /**
     * Missing metadata is logged and returned as absent, which getList filters out.
     */
    public static com.google.common.base.Optional<AlviRelMetadata> findLookMetadata(String lookGuid) {
        AlviRelMetadata metadata = AlviRelMetadataDao.query(YMKDatabase.getInstance(), lookGuid);
        if (metadata == null) {
            Logger.error(TAG, "Can't find metadata of " + lookGuid);
        }
        return com.google.common.base.Optional.fromNullable(metadata);
    }

    public static io.reactivex.CompletableSource emptyCompletable() {
        return io.reactivex.Completable.complete();
    }

    public static void notifyGetListSynchronizing(LookHandler.GetListCallback callback) {
        Logger.error(TAG, "[getList] failed. Data is synchronizing.");
        callback.onFailure(new IllegalStateException("Data is synchronizing."));
    }

    public static void notifyGetListFailure(LookHandler.GetListCallback callback, Throwable e) {
        Logger.errorWithThrowable(TAG, "[getList] failed", e);
        callback.onFailure(e);
    }

    public static void notifyGetListSuccess(LookHandler.GetListCallback callback, List<LookInfo> lookInfos) {
        Logger.info(TAG, "[getList] success, result.size=" + lookInfos.size());
        callback.onSuccess(lookInfos);
    }

    /**
     * Fetches metadata for the entries' guids in server order, then records each entry's
     * lastModified before passing the fetched list on.
     */
    public static io.reactivex.SingleSource fetchLooksByGuids(List<LookListResponse.LookEntry> looks) {
        return LookHandler.fetchLookMetadata(com.google.common.collect.Lists.transform(looks, NailLookHandler::getLookGuidForSave)).map(lookInfos -> saveLastModified(looks, (List) lookInfos));
    }

    public static io.reactivex.SingleSource toLookList(HttpRequestTask.HttpResponse<LookListResponse> resp) {
        int code = resp.getCode();
        // 304 means the stored list and digest still hold, so prefs stay untouched and the empty
        // list stands for no change.
        if (code == HTTP_NOT_MODIFIED) {
            return io.reactivex.Single.just(Collections.emptyList());
        }

        // The digest and list are stored only after the metadata fetch and timestamp saves
        // succeed, so a failure keeps the old digest and the next sync sends it again.
        return io.reactivex.Single.just(resp.getResult().getLooks())
                .flatMap(NailLookHandler::fetchLooksByGuids)
                .doOnSuccess(lookInfos -> storeLooksResponse(resp));
    }

    public static void storeLooksResponse(HttpRequestTask.HttpResponse<LookListResponse> t) {
        NailLookPrefs.saveLookList(t.getResult().getMessageDigest(), Codec.GSON.toJson(t.getResult().getLooks()));
    }

    public final Cancelable syncServer(LookHandler.SyncServerCallback callback) {
        Objects.requireNonNull(callback, "callback can't be null");
        Logger.info(TAG, "[syncServer] start");

        // One cancelable per call; its cancel is registered with disposables so release cancels
        // it.
        InternalCache cancelable = new InternalCache("syncServer");
        Logger.info(TAG, "[cancelOnReleased] add cancelable \"" + cancelable + "\" to taskDisposables");
        disposables.add(io.reactivex.disposables.Disposables.fromAction(() -> cancelable.cancel()));

        // Replaces the current sync and cancels the one it displaced, so only the newest sync
        // stays registered.
        Cancelable oldTask = syncTask.getAndSet(cancelable);
        if (oldTask != null) {
            oldTask.cancel();
        }

        // The deferred steps read the setting and stored list at subscribe time on the io thread:
        // clear everything if needed, delete looks dropped from the stored list, then fetch and
        // store the new list. Success, error and dispose each unregister this cancelable.
        io.reactivex.disposables.Disposable disposable =
                io.reactivex.Completable.defer(() -> clearAllLooks(cancelable)).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .doOnComplete(NailLookHandler::deleteLooksByServer)
                        .andThen(io.reactivex.Single.defer(() -> fetchServerLooks(this, cancelable)))
                        .doOnSuccess(result -> clearSyncTask(this, cancelable))
                        .doOnError(e -> clearSyncTaskOnDone(this, cancelable))
                        .doOnDispose(() -> clearSyncTaskOnDispose(this, cancelable))
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(result -> notifySyncSuccess(callback), e -> notifySyncFailure(callback, (Throwable) e));

        disposables.add(disposable);
        return cancelable;
    }

    /**
     * compareAndSet leaves a newer sync registered when an older one finishes late; e.g. A is
     * replaced by B, A's error arrives, and syncTask stays B.
     */
    public static void clearSyncTask(NailLookHandler lookHandler, InternalCache task) {
        lookHandler.syncTask.compareAndSet(task, null);
    }

    public static void clearSyncTaskOnDone(NailLookHandler lookHandler, InternalCache task) {
        lookHandler.syncTask.compareAndSet(task, null);
    }

    public static void clearSyncTaskOnDispose(NailLookHandler lookHandler, InternalCache task) {
        lookHandler.syncTask.compareAndSet(task, null);
    }

    /**
     * commit writes synchronously, and the assertion requires a worker thread for it.
     */
    public static void removeLookTimestamp(String lookGuid) {
        ThreadChecks.assertWorkerThread();
        NailLookPrefs.modifiedDatePrefs.edit().remove(lookGuid).commit();
    }

    public static String getLookGuidForDelete(LookListResponse.LookEntry look) {
        return look.guid;
    }

    public static void logClearAllFailure(Throwable e) {
        Logger.warn(TAG, "[clearAll] failed.", e);
    }

    public static void notifySyncFailure(LookHandler.SyncServerCallback callback, Throwable e) {
        // A SkipCallbackException is logged as a cancelled sync and the callback is not called;
        // other errors are mapped to a public error first.
        if (e instanceof SkipCallbackException) {
            Logger.warn(TAG, "[syncServer] canceled.", e);
            return;
        }

        Logger.errorWithThrowable(TAG, "[syncServer] failed", e);
        callback.onFailure(NetworkErrors.toPublicError(e));
    }

    public static void notifySyncSuccess(LookHandler.SyncServerCallback callback) {
        Logger.info(TAG, "[syncServer] success");
        callback.onSuccess();
    }

    /**
     * Expects to run inside the caller's transaction on database; timestamp removals are batched
     * in one editor and committed once after the loop.
     */
    public static void deleteLooksFromDb(List<String> lookGuids, SQLiteDatabase database) {
        SharedPreferences.Editor modifiedDatePrefsEditor = NailLookPrefs.modifiedDatePrefs.edit();

        for (String guid : lookGuids) {
            CacheCleaner.deleteById(guid, true);
            AlviRelMetadataDao.delete(database, guid);
            modifiedDatePrefsEditor.remove(guid);
        }

        modifiedDatePrefsEditor.commit();
    }

    public static void logClearAllEnded() {
        Logger.info(TAG, "[clearAll] ended.");
    }

    public static void saveLookTimestamp(AlviRelMetadata look) {
        ThreadChecks.assertWorkerThread();
        NailLookPrefs.modifiedDatePrefs.edit().putLong(look.getGuid(), look.getLastModified()).commit();
    }

    /**
     * Returns Long.MIN_VALUE for a look with no saved timestamp, so any saved value compares
     * greater.
     */
    public static long getLookTimestamp(AlviRelMetadata look) {
        ThreadChecks.assertWorkerThread();
        return NailLookPrefs.modifiedDatePrefs.getLong(look.getGuid(), Long.MIN_VALUE);
    }

    /**
     * True when lookGuid is absent from the list; deleteLooksByServer deletes those guids.
     */
    public static boolean isNewLook(List<String> lastSyncedTime, String lookGuid) {
        return !lastSyncedTime.contains(lookGuid);
    }

    /**
     * Unlike deleteLooksFromDb, this also drops the guids from cachedLooks and leaves metadata
     * rows; prefs edits are committed once after the loop.
     */
    public final void removeLooks(List<String> lookGuids) {
        SharedPreferences.Editor modifiedDatePrefsEditor = NailLookPrefs.modifiedDatePrefs.edit();

        for (String guid : lookGuids) {
            CacheCleaner.deleteById(guid, true);
            cachedLooks.remove(guid);
            modifiedDatePrefsEditor.remove(guid);
        }

        modifiedDatePrefsEditor.commit();
    }

    public static void notifyNeedToUpdateFailure(LookHandler.CheckNeedToUpdateCallback callback, Throwable e) {
        Logger.errorWithThrowable(TAG, "[checkNeedToUpdate] query failed", e);
        callback.onFailure(NetworkErrors.toPublicError(e));
    }

    public static void notifyNeedToUpdate(LookHandler.CheckNeedToUpdateCallback callback, Boolean needToUpdate) {
        Logger.info(TAG, "[checkNeedToUpdate] success. needToUpdate=" + needToUpdate);
        callback.onSuccess(needToUpdate);
    }

    public static String getLookGuidForSave(LookListResponse.LookEntry look) {
        return look.guid;
    }

    /**
     * Returns lookInfoList unchanged; a guid repeated in looks keeps the last entry's
     * lastModified.
     */
    public static List<LookInfo> saveLastModified(List<LookListResponse.LookEntry> looks, List<LookInfo> lookInfoList) {
        SharedPreferences.Editor editor = NailLookPrefs.modifiedDatePrefs.edit();
        for (LookListResponse.LookEntry look : looks) {
            editor.putLong(look.guid, look.lastModified);
        }
        editor.commit();
        return lookInfoList;
    }

    /**
     * Uses the stored server list in its order; when that list parses to null it falls back to
     * every nail guid in the database.
     */
    public static List<String> loadLooks(NailLookHandler lookHandler) {
        String items = NailLookPrefs.getLookItems();
        List<LookListResponse.LookEntry> looks = (List<LookListResponse.LookEntry>) Codec.GSON.fromJson(items, new NailLookResultTask(lookHandler).getType());
        if (looks != null) {
            return com.google.common.collect.FluentIterable.from(looks).transform(NailLookHandler::getLookGuid).toList();
        } else {
            return LookQueries.queryGuidsByType(YMKDatabase.getInstance(), LookDefinition.LookKind.NAIL.code);
        }
    }

    public static String getLookGuid(LookListResponse.LookEntry look) {
        return look.guid;
    }

    public static LookInfo createLookInfo(NailLookHandler lookHandler, AlviRelMetadata metadata) {
        String lookGuid = metadata.getGuid();
        com.google.common.base.Optional<app.makeup2.MakeupData.LookCollection> look = ApplyEffectUtility.getLookRecordOptional(lookGuid);

        // Put the looks if present
        if (look.isPresent()) {
            lookHandler.cachedLooks.put(lookGuid, look.get());
        }

        // The LookInfo gets the shared map and the look, or null when no look record exists.
        return new LookInfo(lookHandler.cachedLooks, metadata, look.orNull(), lookHandler.imageSource);
    }
}
