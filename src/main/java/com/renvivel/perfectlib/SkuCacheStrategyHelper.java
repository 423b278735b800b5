/*
 * Keeps a cache-first-then-update bookkeeping table (CacheStrategyDao) in step with SKU and SKU
 * set downloads. Download paths insert a row marked DOWNLOADING, move it to DOWNLOADED on success,
 * and delete it on failure or when no update is needed. SKU rows carry the SKU as GSON JSON, and
 * SKU set rows carry the serialized ResultHolder.SkuSet. updateSkuOnSdkInit and
 * updateSkuSetOnSdkInit later read such rows back, apply them to local data on a worker thread and
 * delete the row in every case. The remaining methods are small steps and logging hooks for RxJava
 * chains.
 */
package com.renvivel.perfectlib;

import android.database.sqlite.SQLiteDatabase;

import beauty.MakeupType;
import app.core.Logger;
import app.database.DbUtility;
import app.download2.NetworkTaskManager;
import app.codec.Codec;
import app.panel.PanelDataCenter;
import app.panel.SkuSetQuery;
import sku.SkuRecord;
import sku.Sku;
import app.skuset.ResultHolder;
import app.strategy.CacheStrategyDao;
import app.thread.ThreadChecks;

import com.renvivel.perfectlib.database.YMKDatabase;
import com.renvivel.perfectlib.internal.InternalCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public abstract class SkuCacheStrategyHelper{
/**
 * Records the SKU as in progress and stores its GSON JSON, the form updateSkuOnSdkInit rebuilds
 * with Sku.fromJson. It returns the same SKU so it can sit inside a fromCallable step.
 */
public static Sku markSkuDownloading( Sku sku){
CacheStrategyDao.insert(new CacheStrategyDao.Row(sku.skuGUID, CacheStrategyDao.Type.SKU, Codec.GSON.toJson(sku), CacheStrategyDao.Status.DOWNLOADING));
return sku;
}
/**
 * Maps the raw sets to IDs, queries those IDs and flattens the results into one list. That list is
 * checked against the IDs and filtered against the raw sets, then each remaining set is handled
 * one at a time. ignoreElements drops the per-set results, so callers see only completion or the
 * first error, and the final action runs either way.
 */
public static io.reactivex.Completable queryForCacheFirstThenUpdate( List<app.skuset.SkuSet> rawDataSkuSets){ 
com.google.common.collect.ImmutableList skuSetIds=com.google.common.collect.FluentIterable.from(rawDataSkuSets).transform(
ResultExtractFunction.getInstance()).toList();
Logger.debug("SkuCacheStrategyHelper", "[queryForCacheFirstThenUpdate] start::skuSetIds=" + skuSetIds);
return SkuSetQuery.query(skuSetIds).concatMapIterable(ResultValueExtractor2.instance()).toList().map(ListApplyFunction.create(skuSetIds))
.flattenAsObservable(io.reactivex.internal.functions.Functions.identity()).filter(ListFilterPredicate.create(rawDataSkuSets)).concatMapSingle(ProductDownloadSkuSetMapper.getInstance()).
ignoreElements().doFinally(QueryEndAction.get());
}
public static io.reactivex.Single<SkuRecord> downloadThenUpdateOnNextSdkInit( final SkuRecord appContext,  final Configuration.ImageSource imageSource,  final InternalCache internalCache){
Logger.debug("SkuCacheStrategyHelper", "[downloadThenUpdateOnNextSdkInit] start id=" + appContext.getGuid());
// The callable runs inside a database transaction. A TRUE result returns the unchanged record
// without starting any metadata query or download.
if(((Boolean)DbUtility.runInTransaction(CacheStrategyDao.getDatabase(), ProductCallable.create(appContext))).
booleanValue()){
Logger.debug("SkuCacheStrategyHelper", "download then update already in progress, doesn't need send task again, guid=" + appContext.getGuid());
return io.reactivex.Single.just(appContext);
}
io.reactivex.Single backgroundMetadataSingle;
// Background SKUs get their metadata through a separate query. The type must equal the enum's
// string form exactly.
if(appContext.getType().equals(MakeupType.BACKGROUND.toString())){
backgroundMetadataSingle=ApplyEffectUtility.getBackgroundMetadataOrThrow(appContext.getGuid());
}else{
backgroundMetadataSingle=ApplyEffectUtility.querySkuMetadata(appContext.getGuid());
}
// Work after the metadata arrives moves to the io scheduler, where the modified-date check and any
// download run.
return backgroundMetadataSingle.observeOn(io.reactivex.schedulers.Schedulers.io())
.flatMap(metadata -> downloadSkuIfModified(appContext, imageSource, internalCache, (Sku) metadata))
.doOnError(ThrowableConsumer.create(appContext)).doFinally(CompletionRunnable.create(appContext));
}

/**
 * Called once per metadata result. The returned source either downloads the SKU or emits the
 * unchanged record.
 */
public static  io.reactivex.SingleSource downloadSkuIfModified( final SkuRecord appContext,  final Configuration.ImageSource imageSource,  final InternalCache internalCache,  final Sku s){
io.reactivex.SingleSource m2;
// Downloads only when the stored record is strictly older. Local 100 against remote 150 downloads,
// while 150 against 150, or a newer local date, skips.
if(appContext.getLastModified()<s.lastModified){ 
Logger.debug("SkuCacheStrategyHelper", "start download, guid=" + appContext.getGuid());
NetworkTaskManager.Priority tmpPriority=NetworkTaskManager.Priority.LOW;
Logger.debug("SkuCacheStrategyHelper", "[downloadSku] start id=" + s.skuGUID);
// The SKU is marked DOWNLOADING before the LOW-priority download starts. Success and error each
// run their consumer, and the final action runs in both cases.
m2=
		(io.reactivex.SingleSource)(io.reactivex.Single.fromCallable(TaskMarkSkuDownloadingCallable.create(s))).flatMap(ImageSourceSkuDownloadMapper.create(imageSource, internalCache, tmpPriority)).map(ResultGetter.getInstance()).
doOnSuccess(DownloadSkuSuccessConsumer.getInstance()).doOnError(ErrorLogConsumer.create(s)).doFinally(DisposeRunnable.create(s));
}else{
Logger.debug("SkuCacheStrategyHelper", "skip update, last modified date is the same between old and new metadata");
// There is nothing to update, so the bookkeeping row is removed and the existing record is emitted
// unchanged.
removeCacheStrategy(appContext.getGuid());
m2=io.reactivex.Single.just(appContext);
}
return m2;
}
public  static io.reactivex.SingleSource downloadSkuWithFetcher(Sku s, NetworkTaskManager.Priority p,InternalCache helper,com.renvivel.perfectlib.SkuSetDownloader.DownloadComponent f){
// Emits the component's ID only after its download completes. A download error becomes the
// Single's error.
return f.download(s.skuGUID, p, helper).toSingleDefault(f.getId());

}
public  static  io.reactivex.SingleSource downloadSkuContent(final Sku sku,final NetworkTaskManager.Priority priority,final InternalCache helper,final SkuSetDownloader skuData){
// Components are processed one after another in componentsView order, and their results are
// collected into a list. If any one fails, the whole Single fails and later components are not
// started.
return io.reactivex.Observable.fromIterable(skuData.componentsView).concatMapSingle(ResultDownloadSkuComponentMapper.create(sku,priority,helper)).toList();


}
public  static  io.reactivex.SingleSource downloadSkuByProtocolMethod( Configuration.ImageSource imageSource,  InternalCache helper,  NetworkTaskManager.Priority priority,  Sku sku){
Logger.debug("SkuCacheStrategyHelper", "[downloadSkuByProtocolMethod] start id=" + sku.skuGUID);
io.reactivex.SingleSource m2;
// Wraps the one SKU in a SkuSetDownloader, processes it and maps the outcome. A final action runs
// whether the chain succeeds or fails.
m2=((io.reactivex.Single)(io.reactivex.Single.just(SkuSetDownloader.create(
Collections.singleton(sku), imageSource)))).flatMap(ProcessResultFunction.create(sku, priority, helper)).map(
VtoListFunction.create(sku)).doFinally(
CacheAction.create(sku));
return m2;

}

public static io.reactivex.SingleSource downloadSkuSet( final ResultHolder.SkuSet skuSetFromProtocol){
io.reactivex.SingleSource m2;
// onErrorReturn replaces an error from the save step with a fallback value, so one failed set does
// not fail the surrounding chain.
m2=io.reactivex.Single.just(skuSetFromProtocol).map(SaveSkuSetPayloadFunction.create(skuSetFromProtocol)).onErrorReturn(
ErrorStateMapper.create(skuSetFromProtocol));
return m2;
}

public static String getSetGuid( app.skuset.SkuSet skuSet){
return skuSet.getGuid();
}
public static List checkSkuSetList( List skuSetIds,List skuSets){
Logger.debug("SkuCacheStrategyHelper", "[queryForCacheFirstThenUpdate] getSkuSetList::size=" + skuSets.size());
// Starts from every requested ID and removes each returned GUID. List.remove drops only the first
// match, so IDs [a, a, b] with sets a and b leave [a].
List missingSkuSetIds=new ArrayList(skuSetIds);
ResultHolder.SkuSet skuSet;
Iterator it=skuSets.iterator();
while(it.hasNext()){
skuSet=(ResultHolder.SkuSet)it.next();
Logger.debug("SkuCacheStrategyHelper", "[queryForCacheFirstThenUpdate] getSkuSetList::skuSetId=" + skuSet.guid);
missingSkuSetIds.remove(skuSet.guid);

}
// Missing sets are only logged. The returned list is the input, unchanged.
if(!(missingSkuSetIds.isEmpty())){
Logger.error("SkuCacheStrategyHelper", "[queryForCacheFirstThenUpdate] Can't get these SKU sets=" + missingSkuSetIds);

}

return skuSets;

}
/**
 * Logs the failure and still returns the protocol payload, so the caller gets a value instead of
 * an error.
 */
public static  app.api.ResponseV1.SkuSetResult onInsertSkuSetFailed( ResultHolder.SkuSet skuSetFromProtocol,Throwable e){
Logger.error("SkuCacheStrategyHelper", "[queryForCacheFirstThenUpdate] insertSkuSetIfNeed failed", e);
return skuSetFromProtocol.payload;


}
public static        void logQueryEnd(){
Logger.debug("SkuCacheStrategyHelper", "[queryForCacheFirstThenUpdate] end");

}


public static void saveSkuSet(final SQLiteDatabase database,final ResultHolder.SkuSet skuSetFromProtocol){
// Any stored set with this GUID is deleted before the payload is inserted, so a repeat save
// replaces the old set rather than duplicating it.
app.panel.PanelDataCenter.SkuSetDao.deleteSkuSet(database, skuSetFromProtocol.guid);
app.panel.PanelDataCenter.SkuSetDao.insertSkuSet(database, skuSetFromProtocol.payload, false);
}
public static  void onDownloadSkuSuccess( SkuRecord appContext){
Logger.debug("SkuCacheStrategyHelper", "[downloadSku] success " + appContext.getGuid());
// Moves the row from DOWNLOADING to DOWNLOADED. The row itself stays in the table.
CacheStrategyDao.updateStatus(appContext.getGuid(), CacheStrategyDao.Status.DOWNLOADED);


}
public static void onDownloadThenUpdateFailed( SkuRecord appContext,Throwable e){
Logger.debug("SkuCacheStrategyHelper", " remove CacheStrategyForCacheFirstThenUpdate table guid=" + appContext.getGuid(), e);
// Deleting the row means checkAndMarkDownloading no longer finds this GUID.
removeCacheStrategy(appContext.getGuid());


}
public static void logDownloadThenUpdateEnd( SkuRecord appContext){
Logger.debug("SkuCacheStrategyHelper", "[downloadThenUpdateOnNextSdkInit] end id=" + appContext.getGuid());

}
public static Boolean checkAndMarkDownloading( SkuRecord appContext){ 
// Any existing row, whatever its status, counts as in progress and returns TRUE without writing.
// Otherwise a DOWNLOADING row with empty JSON is inserted and FALSE is returned.
if(CacheStrategyDao.query(appContext.getGuid()).isPresent()){
return Boolean.TRUE;
}
CacheStrategyDao.insert(new CacheStrategyDao.Row(appContext.getGuid(), CacheStrategyDao.Type.SKU, "", CacheStrategyDao.Status.DOWNLOADING));
return Boolean.FALSE;

}

public static void downloadSkuFailed(Sku s,Throwable e){


Logger.error("SkuCacheStrategyHelper", "[downloadSku] failed, try to remove failed data, guid=" + s.skuGUID, e);
// With the row removed, checkAndMarkDownloading no longer sees this SKU as in progress.
removeCacheStrategy(s.skuGUID);
Logger.error("SkuCacheStrategyHelper", "[downloadSku] done for remove failed data, guid=" + s.skuGUID);



}

public static void removeCacheStrategy( String skuGuid){
Logger.debug("SkuCacheStrategyHelper", " remove CacheStrategyForCacheFirstThenUpdate table guid=" + skuGuid);
CacheStrategyDao.delete(skuGuid);


}

public static  void logDownloadSkuEnd(Sku s){
Logger.debug("SkuCacheStrategyHelper", "[downloadSku] end id=" + s.skuGUID);

}
public static void logDownloadSkuByProtocolEnd(Sku s){
Logger.debug("SkuCacheStrategyHelper", "[downloadSkuByProtocolMethod] end id=" + s.skuGUID);

}


public static app.api.ResponseV1.SkuSetResult saveSkuSetPayload( ResultHolder.SkuSet skuSetFromProtocol){
// Stored with status DOWNLOADED and the whole SkuSet as GSON JSON, which is the form
// updateSkuSetOnSdkInit decodes.
CacheStrategyDao.insert( (new CacheStrategyDao.Row(skuSetFromProtocol.guid, CacheStrategyDao.Type.SKU_SET, Codec.GSON.toJson
(skuSetFromProtocol), CacheStrategyDao.Status.DOWNLOADED)));
return skuSetFromProtocol.payload;
}
public static void updateSkuOnSdkInit(final CacheStrategyDao.Row staleTask,Configuration.ImageSource imageSource){
// Fails at once unless called on a worker thread, because the deletes and writes below run
// synchronously.
ThreadChecks.assertWorkerThread();
try{
Logger.debug("SkuCacheStrategyHelper", "[updateSkuOnSdkInit] start update SKU guid=" + staleTask.guid);
Sku sk=Sku.fromJson(staleTask.json);
// Cached data for this SKU is cleared first, then the rebuilt content is written by saveAll.
CacheCleaner.deleteById(sk.skuGUID, true);
Logger.debug("SkuCacheStrategyHelper", "[updateByProtocolMethod] start");
SkuSetDownloader skuData=SkuSetDownloader.create(Collections.singleton(sk), imageSource);
Logger.debug("SkuCacheStrategyHelper", "[updateByProtocolMethod] insert content");
skuData.saveAll();
Logger.debug("SkuCacheStrategyHelper", "[updateByProtocolMethod] end");
}catch(final Throwable e){
Logger.error("SkuCacheStrategyHelper", "[updateSkuOnSdkInit] sfailed while update SKU data, row=" + staleTask, e);
}finally {
Logger.debug("SkuCacheStrategyHelper", "[updateSkuOnSdkInit] sremove guid=" + staleTask.guid + " from CacheStrategyForCacheFirstThenUpdate table");
// The row is deleted in every case, so it is applied at most once even if applying it failed.
CacheStrategyDao.delete(staleTask.guid);
}
Logger.debug("SkuCacheStrategyHelper", "[updateSkuOnSdkInit] end SKU guid=" + staleTask.guid);
}
public static void updateSkuSetOnSdkInit(final CacheStrategyDao.Row staleTask){
ThreadChecks.assertWorkerThread();
try{
Logger.debug("SkuCacheStrategyHelper", "[updateSkuSetOnSdkInit] start update SKU set guid=" + staleTask.guid);
// The JSON here is the serialized ResultHolder.SkuSet written by saveSkuSetPayload.
ResultHolder.SkuSet skuSet=Codec.GSON.fromJson(staleTask.json, ResultHolder.SkuSet.class);
final SQLiteDatabase database = YMKDatabase.getWritable();
// The write runs inside one transaction on the writable database.
DbUtility.runVoidInTransaction(database, DatabaseTask.create(database,skuSet));
}catch(final Throwable e){
Logger.error("SkuCacheStrategyHelper", "[updateSkuSetOnSdkInit] failed while update SKU set data, row=" + staleTask, e);
}finally {
Logger.debug("SkuCacheStrategyHelper", "[updateSkuSetOnSdkInit] remove guid=" + staleTask.guid + " from CacheStrategyForCacheFirstThenUpdate table");
CacheStrategyDao.delete(staleTask.guid);
}
Logger.debug("SkuCacheStrategyHelper", "[updateSkuSetOnSdkInit] end SKU set guid=" + staleTask.guid);


}
public static boolean isSkuSetOutdated(List rawDataSkuSets,ResultHolder.SkuSet skuSetFromProtocol){
try{
app.skuset.SkuSet rawData;
// Finds the first raw set whose GUID matches, ignoring case. Iterables.find throws when none
// matches, and the catch turns that into false.
rawData=(app.skuset.SkuSet)com.google.common.collect.Iterables.find(rawDataSkuSets, ItemMatchPredicate.create(skuSetFromProtocol));
// A set is outdated only if the protocol copy is strictly newer: 200 against a raw 150 is true,
// while 150 against 150 is false.
boolean expr=skuSetFromProtocol.payload.lastModified>rawData.getLastModified();
return expr;
}catch(final Throwable e){
Logger.error("SkuCacheStrategyHelper", "[queryForCacheFirstThenUpdate] rawData filtered, SKU set ID=" + skuSetFromProtocol.guid, e);
boolean expr=false;
return expr;
}


}
public static boolean isSameSkuSet(ResultHolder.SkuSet skuSetFromProtocol,app.skuset.SkuSet rawData){
// GUIDs are compared ignoring case, so ABC and abc match.
return rawData.getGuid().equalsIgnoreCase(skuSetFromProtocol.guid);

}
public static        Sku passThroughSku( Sku s){
// Returns its argument unchanged, for use as an identity step in a chain.
return s;


}

}
