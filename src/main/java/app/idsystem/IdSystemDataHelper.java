/*
 * Fetches ID-system data for makeup IDs and downloads palette, pattern and texture images, using
 * RxJava chains that end in database writes. getIdSystemData2 first drops IDs already stored,
 * recording them against the palette, then queries the rest in groups of 30 and passes the
 * responses through ValidComponentsMapper and IdSystemDataAssembler. getDownloadIdSystemSingle
 * downloads ID-system entries and moves their inserts onto one dedicated thread through scheduler.
 * The three download*Images2 methods build a ResourceSpec map and download each spec in turn
 * through getDownloadComponents2. requestCounter gives each call a number that tags its log lines.
 */
package app.idsystem;

import android.text.TextUtils;
import android.util.Pair;

import com.renvivel.perfectlib.database.YMKDatabase;

import app.core.FileUtils;
import app.core.Logger;
import app.database.DbUtility;
import app.download2.Download;
import app.download2.NetworkTaskManager;
import app.idinfo.IdSystemInfoDao;
import app.look.LookWriter;
import beauty.MakeupType;
import app.makeup2.MakeupData;
import app.network.IdListRequest;
import app.palette2.PaletteParser;
import app.palette2.PatternBuilder;
import app.palette2.AlviRel;
import app.panel.IdSystemInfo;
import app.panel.ItemUtils;
import app.panel.ItemRecord;
import app.panel.LookRow;
import io.reactivex.Completable;
import io.reactivex.Flowable;
import app.download2.KeyValue;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import app.sdkinit.SdkHolders;
import app.storage2.StoragePaths;
import app.template.TemplateConsts;
import app.thread.ThreadFactoryBuilder;
import com.google.common.collect.Lists;
import com.google.common.collect.ImmutableList;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class IdSystemDataHelper {
    private static final String TAG = "IdSystemDataHelper";

    /**
     * One-thread pool built in the static block; it backs scheduler, so work observed on scheduler
     * runs one task at a time, in submission order.
     */
    public static final ThreadPoolExecutor executor;
    public static final Scheduler scheduler;
    /**
     * getAndIncrement gives each call a distinct number starting at 0, used to tag that call's log
     * lines.
     */
    public static final AtomicInteger requestCounter = new AtomicInteger();

    /**
     * putDownloadComponent skips any feature whose type name maps to one of these; the immutable
     * list holds only EYE_CONTACT.
     */
    public static final List<MakeupType> excludedFeatureTypes = ImmutableList.of(MakeupType.EYE_CONTACT);

    // Work queue of the single database insert thread
    public static final BlockingQueue<Runnable> taskQueue = new LinkedBlockingQueue<>();

    static {
        // Threads get a fixed name and Thread.MAX_PRIORITY.
        final ThreadFactory factory = new ThreadFactoryBuilder()
                .setName("IdSystemDataHelperInsertDBThread")
                .setPriority(Thread.MAX_PRIORITY)
                .build();
        // Core and maximum size 1 with an unbounded queue: tasks never run in parallel and are not
        // rejected for lack of room; idle keep-alive is one minute.
        executor = new ThreadPoolExecutor(1, 1, 1, TimeUnit.MINUTES, taskQueue, factory);
        scheduler = Schedulers.from(executor);
        // Lets even the single core thread exit after a minute idle; a new thread is created for
        // the next task.
        executor.allowCoreThreadTimeOut(true);
    }

    /**
     * Completes empty when every ID is already stored; otherwise each ID group becomes one
     * IdListRequest, run concurrently by flatMapSingle, and the gathered responses go through
     * ValidComponentsMapper and IdSystemDataAssembler. For 65 online IDs, Lists.partition yields
     * groups of 30, 30 and 5, so three requests are made. Both later mappers receive the full
     * overlapIdList, not only the online subset.
     */
    public static Maybe<Pair<List<IdSystemInfo>, ItemUtils.ItemBundle>> getIdSystemData2(
            final List<String> overlapIdList,
            final String paletteId,
            final MakeupType makeupType,
            final MakeupData.PaletteSource paletteSource,
            final float format,
            final NetworkTaskManager.Priority priority,
            final com.renvivel.perfectlib.internal.InternalCache internalCache) {
        // Type name is derived once from makeupType and used by IdSystemDataAssembler.
        final String featureType = TemplateConsts.toTypeName(makeupType);
        final int requestId = requestCounter.getAndIncrement();
        Logger.log(TAG, "[#" + requestId + "] #getIdSystemData(); ids.size()=" + overlapIdList.size());

        // Has side effects: IDs already in the database are recorded against paletteId before any
        // network call.
        final List<String> onlineIdList = filterDownloadedIds(overlapIdList, paletteId, requestId);

        // Nothing is left to fetch, so no request is made and the Maybe completes without a value;
        // the stored IDs were still recorded by filterDownloadedIds.
        if (onlineIdList.isEmpty()) {
            return Maybe.empty();
        }

        // Query the ID system in groups of 30 IDs
        return Flowable.fromIterable(Lists.partition(onlineIdList, 30))
                .flatMapSingle(IdGroupBuilderMapper.create(requestId, priority))
                .toList()
                .flatMap(new ValidComponentsMapper(
                        requestId, overlapIdList, priority, internalCache))
                .flatMap(new IdSystemDataAssembler(requestId, overlapIdList, paletteId, paletteSource, featureType, format))
                .toMaybe();
    }

    /**
     * Delegates to the entry's own getDownloadMaybe and only adds a log line tagged with the
     * caller's request ID.
     */
    public static Maybe<Pair<IdSystemInfo, ItemUtils.ItemBundle>> getDownloadComponent(int requestId,
                                                   String ownerId,
                                                   NetworkTaskManager.Priority priority,
                                                   com.renvivel.perfectlib.internal.InternalCache cache,
                                                   ItemUtils.ItemEntry component) {
        Logger.log(TAG, "[#" + requestId + "] component#getDownloadMaybe()");
        return component.getDownloadMaybe(ownerId, priority, cache);
    }

    /**
     * Downloads every spec in components.values() one after another, since concatMap waits for
     * each download's Flowable to end before starting the next, then emits the same components map
     * once through MapPassThrough; the downloaded file values are dropped. An empty map still
     * emits the map, and a failed download ends the chain with that error.
     */
    public static Flowable<Map<String, ResourceSpec>> getDownloadComponents2(
            final String ownerId,
            final Map<String, ResourceSpec> components,
            final NetworkTaskManager.Priority priority,
            final com.renvivel.perfectlib.internal.InternalCache cache,
            final int requestId) {
        return Flowable.fromIterable(components.values())
                .concatMap(ImageDownloadMapper.create(cache, ownerId, priority, requestId))
                .toList()
                .map(MapPassThrough.create(requestId, components))
                .toFlowable();
    }

    /**
     * Each download*Images2 method takes a fresh request ID, builds a spec map rooted at the
     * ID-system data path, and downloads it with the source object's attr_guid as owner.
     */
    public static Flowable downloadPaletteImages2(
            final PaletteParser paletteParser,
            final NetworkTaskManager.Priority priority,
            final com.renvivel.perfectlib.internal.InternalCache cache) {
        final int requestId = requestCounter.getAndIncrement();
        Logger.log(TAG, "[#" + requestId + "] #downloadPaletteImages(); begin");
        final Map<String, ResourceSpec> componentMap =
                ResourceSpec.buildPaletteThumbnails(paletteParser, StoragePaths.getIdSystemDataPath());
        Logger.log(TAG, "[#" + requestId + "] #downloadPaletteImages(); component count=" + componentMap.size());
        return getDownloadComponents2(paletteParser.attr_guid, componentMap, priority, cache, requestId);
    }

    /**
     * Same flow as downloadPaletteImages2, with specs from ResourceSpec.buildPatternMap.
     */
    public static Flowable downloadPatternImages2(
            final AlviRel alviRel,
            final NetworkTaskManager.Priority priority,
            final com.renvivel.perfectlib.internal.InternalCache cache) {
        final int requestId = requestCounter.getAndIncrement();
        Logger.log(TAG, "[#" + requestId + "] #downloadPatternImages(); begin");
        final Map<String, ResourceSpec> componentMap =
                ResourceSpec.buildPatternMap(alviRel, StoragePaths.getIdSystemDataPath());
        Logger.log(TAG, "[#" + requestId + "] #getDownloadComponents(); component count=" + componentMap.size());
        return getDownloadComponents2(alviRel.attr_guid, componentMap, priority, cache, requestId);
    }

    /**
     * Same flow as downloadPaletteImages2, with specs from ResourceSpec.buildTextureMap.
     */
    public static Flowable downloadTextureImages2(
            final PatternBuilder patternBuilder,
            final NetworkTaskManager.Priority priority,
            final com.renvivel.perfectlib.internal.InternalCache cache) {
        final int requestId = requestCounter.getAndIncrement();
        Logger.log(TAG, "[#" + requestId + "] #downloadTextureImages(); begin");
        final Map<String, ResourceSpec> componentMap =
                ResourceSpec.buildTextureMap(patternBuilder, StoragePaths.getIdSystemDataPath());
        Logger.log(TAG, "[#" + requestId + "] #getDownloadComponents(); component count=" + componentMap.size());
        return getDownloadComponents2(patternBuilder.attr_guid, componentMap, priority, cache, requestId);
    }

    /**
     * Splits idList: IDs not in the database are returned for online lookup, in input order and
     * with duplicates kept. For each stored ID an IdSystemInfo(id, paletteId) is recorded, but
     * only when paletteId is non-empty. For example, ids [a, b, c] with only b stored and
     * paletteId "p" return [a, c] and insert (b, p).
     */
    public static List<String> filterDownloadedIds(final List<String> idList,
                                                   final String paletteId,
                                                   final int requestId) {
        final Collection<IdSystemInfo> downloadedInfos = new ArrayList<>();
        final List<String> onlineIdList = new ArrayList<>();
        for (String id : idList) {
            // Each exists call is one database query, so the scan costs one query per ID.
            if (IdSystemInfoDao.exists(YMKDatabase.getWritable(), id)) {
                if (!TextUtils.isEmpty(paletteId)) {
                    downloadedInfos.add(new IdSystemInfo(id, paletteId));
                }
            } else {
                onlineIdList.add(id);
            }
        }
        Logger.log(TAG, "[#" + requestId + "] Filter out downloaded IDs;"
                + " ids.size()=" + idList.size() + ", onlineIds.size()=" + onlineIdList.size());
        // All collected records are inserted after the scan in a single transaction through
        // InsertInfosTask; the transaction runs even when the collection is empty.
        DbUtility.runVoidInTransaction(
                YMKDatabase.getWritable(), InsertInfosTask.create(downloadedInfos));
        Logger.log(TAG, "[#" + requestId + "] Insert downloaded IDs completed."
                + " downloadedIdSystemInfos.size()=" + downloadedInfos.size());
        return onlineIdList;
    }

    /**
     * Sends one IdListRequest for the group at the given priority and converts its result to a
     * Single.
     */
    public static Single getIdSystemDataBuilder(
            int requestId, NetworkTaskManager.Priority priority, List ids) {
        Logger.log(TAG, "[#" + requestId + "] Factory#GetIdSystemDataBuilder(); idGroup.size()=" + ids.size());
        return new IdListRequest(ids).setPriority(priority).execute().toSingle();
    }

    /**
     * Keeps only ID_SYSTEM entries and fetches each one concurrently through flatMapMaybe, so
     * entries whose Maybe completes empty are dropped and result order can differ from input
     * order. The results are gathered, then the chain switches to the single insert thread and
     * writes them with insertToDb. Emits the written list once.
     */
    public static Observable<List<Pair<IdSystemInfo, ItemUtils.ItemBundle>>> getDownloadIdSystemSingle(
            final Collection<ItemUtils.ItemEntry> downloadComponentMap,
            final String requestPaletteId,
            final NetworkTaskManager.Priority priority,
            final com.renvivel.perfectlib.internal.InternalCache internalCache) {
        final int requestId = requestCounter.getAndIncrement();
        Logger.log(TAG, "[#" + requestId + "] #getDownloadIDSystemSingle(); downloadComponentMap.size()=" + downloadComponentMap.size());
        return Flowable.fromIterable(downloadComponentMap)
                .filter(IdSystemFilter.getInstance())
                .flatMapMaybe(DownloadComponentMapper.create(requestId, requestPaletteId, priority, internalCache))
                .toList()
                .observeOn(scheduler)
                .map(DbInsertMapper.create(requestId)).toObservable();
    }

    /**
     * Builds a Download for the spec, registers it with the cache through submit, and returns its
     * observation as a Flowable.
     */
    public static Flowable<KeyValue.FileKeyValue> getDownloadImageObservable2(final com.renvivel.perfectlib.internal.InternalCache cache,
                                                           final String ownerId,
                                                           final NetworkTaskManager.Priority priority,
                                                           final int requestId, final ResourceSpec resourceSpec) {
        // Runs once per spec when concatMap reaches it, so after cancellation no further download
        // is built or submitted.
        cache.throwIfCanceled();
        Download download = ResourceSpec.createDownloadRequest(ownerId, resourceSpec, priority).build(SdkHolders.getService());
        cache.submit(Collections.singletonList(com.renvivel.perfectlib.internal.InternalCache.wrap(download)));
        Logger.log(TAG, "[#" + requestId + "] #getDownloadImageObservable(); DownloadHandle#startDownload()");
        return download.observe(null).toFlowable();
    }

    /**
     * Saves each non-null pair in its own transaction, so a failure leaves earlier pairs
     * committed. The failure is logged and rethrown; on success the same list is returned.
     */
    public static List insertToDb(int requestId, List componentList) {
        Logger.log(TAG, "[#" + requestId + "] insert pattern/texture/palette to DB from ID system");
        try {
            for (Pair pair : (List<Pair>) componentList) {
                if (pair != null) {
                    DbUtility.runVoidInTransaction(YMKDatabase.getWritable(), PairInsertTask.create(pair));
                }
            }
        } catch (Throwable throwable) {
            Logger.error(TAG, "[#" + requestId + "] insert to database failed", throwable);
            throw throwable;
        }
        return componentList;
    }

    /**
     * The download results are not used; this only logs completion and returns componentMap
     * unchanged.
     */
    public static Map markImagesDone(int requestId, Map componentMap) {
        Logger.log(TAG, "[#" + requestId + "] #getDownloadImageObservable(); done");
        return componentMap;
    }

    /**
     * Saves pair.second as an ItemBundle, then inserts pair.first as an IdSystemInfo; insertToDb
     * runs this inside a transaction through PairInsertTask.
     */
    public static void saveIdSystemPair(final Pair pair) {
        ItemUtils.saveResult((ItemUtils.ItemBundle) pair.second);
        IdSystemInfoDao.insert(YMKDatabase.getWritable(), (IdSystemInfo) pair.first);
    }

    /**
     * One insert per info; an empty collection does nothing.
     */
    public static void insertDownloadedInfos(final Collection downloadedIdSystemInfos) {
        for (IdSystemInfo info : (Collection<IdSystemInfo>) downloadedIdSystemInfos) {
            IdSystemInfoDao.insert(YMKDatabase.getWritable(), info);
        }
    }

    /**
     * An empty componentId is ignored. Adds an entry only when no record in bundle.items has
     * this ID; this checks records, not looks.
     */
    public static void ensureComponentStored(ItemUtils.ItemBundle bundle, String componentId, String typeName, MakeupData.PaletteSource paletteSource) {
        if (!TextUtils.isEmpty(componentId)) {
            ItemRecord checkedPalette = null;
            for (ItemRecord record : bundle.items) {
                // Each record's getId() must be non-null, because equals is called on it.
                if (record.getId().equals(componentId)) {
                    checkedPalette = record;
                    break;
                }
            }
            if (checkedPalette == null) {
                // putDownloadComponent may still skip the ID when its type is excluded.
                putDownloadComponent(bundle, componentId, typeName, paletteSource);
            }
        }
    }

    /**
     * False for a null or empty paletteId without touching the database.
     */
    public static boolean hasPaletteRecord(String paletteId) {
        return !TextUtils.isEmpty(paletteId) && LookWriter.exists(YMKDatabase.getWritable(), paletteId);
    }

    public static boolean isIdSystemComponent(ItemUtils.ItemEntry component) {
        return component.getSource() == ItemUtils.ItemEntry.SourceType.ID_SYSTEM;
    }

    public static boolean hasComponent(ItemUtils.ItemBundle bundle, String featureId) {
        return findComponent(bundle, featureId) != null;
    }

    /**
     * localPath is resolved relative to the ID-system data directory.
     */
    public static File getLocalFile(String localPath) {
        return new File(StoragePaths.getIdSystemDataPath(), localPath);
    }

    /**
     * Linear search of bundle.looks by ID; returns the first match, or null when none matches.
     */
    public static LookRow findComponent(ItemUtils.ItemBundle bundle, String featureId) {
        for (LookRow item : bundle.looks) {
            if (item.getId().equals(featureId)) return item;
        }
        return null;
    }

    /**
     * Adds an entry unless PaletteParser.shouldSkipPalette rejects the ID for this source or
     * bundle.looks already holds a look with that ID.
     */
    public static void saveIfAbsent(ItemUtils.ItemBundle bundle,
                                    String featureId,
                                    String typeName,
                                    MakeupData.PaletteSource paletteSource) {
        if (!PaletteParser.shouldSkipPalette(featureId, paletteSource) && !hasComponent(bundle, featureId)) {
            putDownloadComponent(bundle, featureId, typeName, paletteSource);
        }
    }

    /**
     * Size of the file under the ID-system data directory, as given by FileUtils.sizeOf.
     */
    public static long getFileSize(String localPath) {
        return FileUtils.sizeOf(getLocalFile(localPath));
    }

    public static void putDownloadComponent(ItemUtils.ItemBundle bundle,
                                            String featureId,
                                            String typeName,
                                            MakeupData.PaletteSource paletteSource) {
        // Empty IDs and excluded types are ignored; the type name is converted with
        // TemplateConsts.fromTypeName both for this check and for the new entry.
        if (!TextUtils.isEmpty(featureId) &&
                !excludedFeatureTypes.contains(TemplateConsts.fromTypeName(typeName))) {
            bundle.entries.put(
                    featureId, new ItemUtils.ItemEntry(
                            featureId,
                            ItemUtils.ItemEntry.SourceType.ID_SYSTEM,
                            TemplateConsts.fromTypeName(typeName),
                            paletteSource));
        }
    }
}
