/*
 * Downloads a makeup look and everything it references, and can record the outcome in the
 * database. A request builder collects the options, and create turns them into one of two handle
 * types. The base handle runs an asynchronous chain of futures: it either downloads the look
 * package or reuses a prefetched zip, then parses it and fetches the skus, thumbnail, background
 * and component files it names. The result is then stored and, when requested, written in one
 * transaction. Progress is either weighted across these stages for full downloads or read from the
 * package download task. Cancellation is honoured only until the result is committed, and a lock
 * shared by cancel and markStarted enforces that.
 */
package app.idsystem;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Pair;

import com.renvivel.perfectlib.ApplyEffectUtility;
import com.renvivel.perfectlib.Configuration;
import com.renvivel.perfectlib.DownloadCacheStrategy;
import com.renvivel.perfectlib.database.YMKDatabase;
import com.renvivel.perfectlib.exceptions.FunStickerNotFoundException;
import com.renvivel.perfectlib.exceptions.IdSystemDataNotFoundException;
import com.renvivel.perfectlib.internal.InternalCache;
import com.renvivel.perfectlib.internal.SkipCallbackException;

import app.util.FileDownloader;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.SettableFuture;
import app.core.Exceptions;
import app.core.FileUtils;
import app.core.Logger;
import app.core.NullSafeCollections;
import app.database.DbUtility;
import app.download.DownloaderBuilder;
import beauty.MakeupType;
import app.future.ChainedFuture;
import futures.FutureUtils;
import app.idinfo.IdSystemInfoDao;
import app.look.LookDefinition;
import app.template.LookRecord;
import cache.CacheRecordDao;
import images.ImageDao;
import images.ImageInfo;
import app.makeup.metadata.AlviRelMetadata;
import app.makeup2.MakeupData;
import app.download2.BaseDownload;
import app.download2.Download;
import app.download2.DownloadKeys;
import app.download2.DownloadListener;
import app.download2.DownloadTaskBuilder;
import app.download2.KeyValue;
import app.download2.MultipartDownload;
import app.download2.NetworkTaskManager;
import app.panel.IdSystemInfo;
import app.panel.ItemRecord;
import app.panel.ItemUtils;
import app.panel.LookRow;
import app.panel.ReferenceElementInfo;
import app.io.IoUtils;
import io.reactivex.Single;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.schedulers.Schedulers;
import refdao.ReferenceElementInfoDao;
import app.sdkinit.SdkHolders;
import app.sdkinit.SdkLimits;
import app.network.GuidListRequest;
import app.storage2.StoragePaths;
import app.thread.NamedThreadFactory;
import app.thread.ThreadChecks;
import app.thread.ThreadMode;
import app.thumbnail.ThumbnailDownloader;
import com.google.common.collect.Lists;
import com.google.common.collect.Collections2;
import app.collect.ListConverter;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.DataFormatException;

/**
 * create decides which handle type a request gets, and both start methods of the builder go
 * through it.
 */
public abstract class MakeupDownloadFactory {
    /**
     * A prefetched look zip or a full download always gets the base handle. Otherwise the
     * multi-item handle is chosen when the metadata lists reference elements or names a fun
     * sticker, or when the request is preloaded. Example: no zip, not full, and metadata with two
     * reference elements gives MultiSkuDownloadHandle. The same request with no elements, no fun
     * sticker guid and preloaded false gives DownloadMakeupHandle. The byte argument only selects
     * the overloaded constructor.
     */
    public static DownloadMakeupHandle create(DownloadRequestBuilder builder) {
        if (DownloadRequestBuilder.getLookZipFile(builder) == null && !DownloadRequestBuilder.isFullDownload(builder)) {
            return DownloadRequestBuilder.getMetadata(builder) != null
                    && (!NullSafeCollections.isEmptyCollection(DownloadRequestBuilder.getMetadata(builder).getReferenceElements())
                    || !TextUtils.isEmpty(DownloadRequestBuilder.getMetadata(builder).getFunStickerGuid())
                    || builder.isPreloaded())
                    ? new MultiSkuDownloadHandle(builder, (byte) 0)
                    : new DownloadMakeupHandle(builder, (byte) 0);
        } else {
            return new DownloadMakeupHandle(builder, (byte) 0);
        }
    }

    /**
     * Handles one look download: it builds the future chain in enqueue, tracks progress through
     * its tracker and commits the result in finishWithResult. The final fields are copied once
     * from the builder in the constructor.
     */
    public static class DownloadMakeupHandle extends BaseDownload {
        /**
         * Static and single-threaded, so stages scheduled on it run one at a time across every
         * handle, in submission order.
         */
        public static final Executor EXECUTOR = Executors.newSingleThreadExecutor(NamedThreadFactory.fixedNamed("DownloadMakeupHandle"));
        /**
         * Guards started together with cancel, so that a cancel and the start of the commit cannot
         * both succeed.
         */
        public final Object lock = new Object();
        public final AlviRelMetadata metadata;
        public final URI uri;
        /**
         * The same key that is handed to the superclass, kept so it can be put on the multipart
         * download.
         */
        public final MultipartDownload.DownloadKey key2;
        public final NetworkTaskManager.Priority priority;
        public final DownloadListener callbacks;
        /**
         * Copied from the builder's size, which forMetadata fills from the metadata's download
         * file size.
         */
        public final int sizeBytes;
        public final boolean saveToDatabase;
        /**
         * When true, downloaded files are moved into getFile() and their sources are deleted. When
         * false, moveToTarget returns the source file as is, and parseTemplate deletes the
         * unpacked folder after parsing.
         */
        public final boolean moveFile;
        public final boolean lookOnly;
        /**
         * A non-null value makes enqueue take the prefetched path, where no package is downloaded
         * from the network.
         */
        public final File zipFile;
        public final boolean unpackEnabled;
        public final DownloadCacheStrategy cacheStrategy;
        public final Configuration.ImageSource imageSource;
        public final InternalCache cacheManager;
        public final boolean preloaded;
        public final boolean fullDownload;
        public final DownloadProgressTracker progress = new DownloadProgressTracker();
        /**
         * Null means no preset check: verifyFunSticker and verifyPresetItems then pass every input
         * through.
         */
        public Set<String> presetItemIds;
        /**
         * Null until downloadZipFile builds the network download. It is volatile because
         * computeProgress reads it from other threads.
         */
        public volatile MultipartDownload downloadTask;
        /**
         * Assigned by finishWithResult just before writeToDatabase reads it.
         */
        public volatile DownloadResult result;
        /**
         * Once true, cancel returns false; it is written only under lock.
         */
        public boolean started;

        /**
         * The superclass receives the key and directory first. The metadata is validated before
         * its download URL is parsed, because URI.create throws IllegalArgumentException on a
         * malformed string.
         */
        public DownloadMakeupHandle(DownloadRequestBuilder builder) {
            super(DownloadRequestBuilder.getKey(builder), DownloadRequestBuilder.getDirectory(builder));
            metadata = DownloadRequestBuilder.getMetadata(builder);
            priority = DownloadRequestBuilder.getPriority(builder);
            key2 = DownloadRequestBuilder.getKey(builder);
            callbacks = DownloadRequestBuilder.getListener(builder);

            if (AlviRelMetadata.isInvalid(DownloadRequestBuilder.getMetadata(builder)))
                throw new IllegalArgumentException("Didn't provide metadata, or uri for download");

            uri = URI.create(DownloadRequestBuilder.getMetadata(builder).getDownloadUrl());
            sizeBytes = DownloadRequestBuilder.getSize(builder);
            saveToDatabase = DownloadRequestBuilder.isSaveToDatabase(builder);
            moveFile = DownloadRequestBuilder.isMoveFile(builder);
            unpackEnabled = DownloadRequestBuilder.isUnpack(builder);
            cacheStrategy = DownloadRequestBuilder.getCacheStrategy(builder);
            imageSource = DownloadRequestBuilder.getImageSource(builder);
            cacheManager = DownloadRequestBuilder.getCacheManager(builder);
            preloaded = DownloadRequestBuilder.isPreloaded(builder);
            presetItemIds = DownloadRequestBuilder.getPresetItemIds(builder);
            zipFile = DownloadRequestBuilder.getLookZipFile(builder);
            fullDownload = DownloadRequestBuilder.isFullDownload(builder);
            lookOnly = DownloadRequestBuilder.isLookOnly(builder);
        }

        /**
         * The byte parameter only distinguishes this overload, which is the one create calls.
         */
        public DownloadMakeupHandle(DownloadRequestBuilder builder, byte unused) {
            this(builder);
        }

        /**
         * The first chain runs only when the request is both full and preloaded; a full download
         * that is not preloaded takes the second chain. Both chains start from the metadata as an
         * already completed future. Each one runs one stage on EXECUTOR, and the other stages run
         * wherever ChainedFuture schedules them. Both feed the same final result mapping and error
         * handler.
         */
        public void enqueue(NetworkTaskManager manager) {
            SettableFuture callback = this.getFuture();
            ChainedFuture flowable;
            if (this.fullDownload && this.preloaded) {
                flowable =
                        ChainedFuture.from(Futures.immediateFuture(this.metadata)).transformAsync(FunStickerMetadataMapper.of(this))
                                .transformAsyncOn(ComponentConverter.getInstance(), EXECUTOR).transformAsync(ResultBuilderMapper.of(this))
                                .transformAsync(SecondaryBuilderMapper.of(this));
            } else {
                // A look zip file that is already on disk replaces the network download.
                boolean usePrefetched = (this.zipFile != null);
                flowable = ChainedFuture.from(Futures.immediateFuture(this.metadata))
                        .transformAsync(MetadataCheckMapper.of(this))
                        .transformAsync(BooleanStageMapper.of(this, usePrefetched))
                        .transformAsyncOn(FileValidationMapper.of(this), EXECUTOR).transformAsync(BooleanBuilderMapper.of(this, usePrefetched))
                        .transformAsync(ComponentSelector.create(this, usePrefetched))
                        .transform(IdSystemItemsMapper.create(usePrefetched));
            }

            // Catching Throwable routes a failure from any earlier stage through ErrorMapper,
            // built from this handle, before it reaches the handle's future. After setFuture on a
            // Guava SettableFuture, that future mirrors the chain, and cancelling it is passed on
            // to the chain.
            callback.setFuture(ChainedFuture.from(flowable.transform(SessionResultMapper.of(this))).catching(Throwable.class, ErrorMapper.create(this)));
        }

        /**
         * The stage receives the downloaded file, and its mapper is also given the future that
         * produced it, so the stage can build further work on that same future.
         */
        public final ChainedFuture<File> attachFileHandler(ChainedFuture<File> flowable) {
            return flowable.transformAsync(FileStageMapper.of(this, flowable));
        }

        /**
         * Database writes for one result run in a single transaction. onComplete is reached only
         * if runVoidInTransaction returns normally.
         */
        public final void writeToDatabase() {
            // Read once into a local so the transaction task and this method work on the same
            // snapshot of the volatile field.
            DownloadResult downloadResult = this.result;
            SQLiteDatabase database = YMKDatabase.getWritable();
            // The transaction task receives the same writable database instance that the
            // transaction is opened on.
            DbUtility.runVoidInTransaction(database, DatabaseWriteTask.create(downloadResult, this, database));
            callbacks.onComplete();
        }

        /**
         * Passes the metadata through unchanged unless preset ids are given and the metadata names
         * a fun sticker missing from them. Example: preset ids {a, b} with fun sticker c fails,
         * fun sticker a passes, and null preset ids always pass. The failure is thrown from this
         * method, not returned as a failed future.
         */
        public final ListenableFuture<AlviRelMetadata> verifyFunSticker(AlviRelMetadata items) {
            if (this.presetItemIds != null && !TextUtils.isEmpty(items.getFunStickerGuid())) {
                if (!this.presetItemIds.contains(items.getFunStickerGuid())) {
                    Logger.warn("DownloadMakeupHandle", "preload look lack of fun sticker item id=" + items.getFunStickerGuid() + " look guid=" + items.getGuid());

                    throw new FunStickerNotFoundException("no fun sticker \"" + items.getFunStickerGuid() + "\" for look \"" + items.getGuid() + "\"");
                }
                return Futures.immediateFuture(items);
            }
            return Futures.immediateFuture(items);
        }

        /**
         * Checking for cancellation and setting started in one locked block means exactly one
         * outcome holds. Either cancel already succeeded, so this throws SkipCallbackException and
         * started stays false, or started becomes true and every later cancel returns false.
         */
        public final void markStarted() {
            synchronized (this.lock) {
                this.checkCancelled();
                this.started = true;
            }
        }

        public final void checkCancelled() {
            if (this.isCancelled()) {
                throw new SkipCallbackException("Future had been cancelled.");
            }
        }

        /**
         * Once started is true, super.cancel is not called at all, so a committed download cannot
         * be cancelled.
         */
        @Override
        public boolean cancel() {
            synchronized (this.lock) {
                return !this.started && super.cancel();
            }
        }

        /**
         * Full downloads get the weighted stage sum and other downloads get the multipart task's
         * progress; MultiSkuDownloadHandle overrides this method.
         */
        @Override
        public double getProgress() {
            return this.progress.computeProgress();
        }

        /**
         * With no items and no extra zip, the result is built at once and the inner file total is
         * left at -1. Otherwise one future is created per component still to fetch, plus one per
         * matching extra file. Example: items {A, B, C}, reference element B, not a full download,
         * and an extra zip whose look and item record both match the look guid. That gives futures
         * for A, C, the look and the record, so the inner file total is 4.
         */
        public final ListenableFuture<DownloadResult> downloadAllComponents(ItemUtils.ItemBundle items) {
            if (items.getItems().isEmpty() && !this.hasExtraZip()) {
                return Futures.immediateFuture(new DownloadResult(items, this.getFile()));
            } else {
                Collection componentsFuture = new ArrayList();
                // A copy, so removing reference elements does not change the bundle's own map,
                // which StateMapper still receives with every item.
                Map componentMap = new HashMap(items.getItems());
                // Reference-element guids are dropped from the fetch list for partial downloads;
                // full downloads fetch them too.
                if (!this.fullDownload) {
                    Iterator elementIterator = this.metadata.getReferenceElements().iterator();

                    while (elementIterator.hasNext()) {
                        AlviRelMetadata.ReferenceElement element = (AlviRelMetadata.ReferenceElement) elementIterator.next();
                        componentMap.remove(element.guid);
                    }
                }

                Iterator entryIterator = componentMap.values().iterator();

                SettableFuture componentFuture;
                while (entryIterator.hasNext()) {
                    ItemUtils.ItemEntry entry = (ItemUtils.ItemEntry) entryIterator.next();
                    String lookGuid = this.metadata.getGuid();
                    componentFuture = SettableFuture.create();
                    // Each entry gets its own request for a single-element set, and the
                    // subscription bridges success or failure into that entry's SettableFuture.
                    // Entries therefore complete and fail independently.
                    ApplyEffectUtility.addToLookHandler(
                            IdSystemDataHelper.getDownloadIdSystemSingle(Collections.singleton(entry), lookGuid, this.priority, this.cacheManager)
                                    .subscribe(FinishCallback.create(componentFuture), ComponentFailureHandler.create(componentFuture)));
                    componentsFuture.add(componentFuture);
                }

                if (this.hasExtraZip()) {
                    Iterator lookIterator = items.getLooks().iterator();

                    while (lookIterator.hasNext()) {
                        LookRecord look = (LookRecord) lookIterator.next();
                        // Only the first look whose guid equals the metadata guid gets an
                        // extra-file download, into that look's path.
                        if (this.metadata.getGuid().equals(look.getGuid())) {
                            componentsFuture.add(downloadExtraFile(this.metadata.getInZipUrl(), this.metadata.getGuid(), look.getPath(), this.cacheManager));
                            break;
                        }
                    }

                    Iterator recordIterator = items.getItemRecords().iterator();

                    while (recordIterator.hasNext()) {
                        ItemRecord record = (ItemRecord) recordIterator.next();
                        // Likewise, only the first matching item record gets one, into the
                        // record's path.
                        if (this.metadata.getGuid().equals(record.getGuid())) {
                            componentsFuture.add(downloadExtraFile(this.metadata.getInZipUrl(), this.metadata.getGuid(), record.getPath(), this.cacheManager));
                            break;
                        }
                    }
                }

                // Set before any callback is attached, so every completion is measured against the
                // final count, which includes the extra files.
                this.progress.setInnerFileTotal(componentsFuture.size());
                FileDownloadCallback downloadCallback = new FileDownloadCallback(this);
                Iterator futureIterator = componentsFuture.iterator();

                while (futureIterator.hasNext()) {
                    ListenableFuture future = (ListenableFuture) futureIterator.next();
                    // The same callback object, built from this handle, is attached to every
                    // future.
                    FutureUtils.addCallback(future, downloadCallback);
                }

                // Guava allAsList fails as soon as any input fails, so one failed component fails
                // the whole step.
                return ChainedFuture.from(Futures.allAsList(componentsFuture)).transform(StateMapper.create(this, items));
            }
        }

        /**
         * The returned future completes with the same bundle once every filtered sku has been
         * processed, or fails through ErrorConsumer.
         */
        public final ListenableFuture<ItemUtils.ItemBundle> downloadSkus(ItemUtils.ItemBundle items, Configuration.ImageSource source) {
            SettableFuture<ItemUtils.ItemBundle> callback = SettableFuture.create();
            // Collections2.filter returns a live filtered view, and the filter applies
            // StringPredicate's rule to the bundle's sku list.
            Collection skus = Collections2.filter(items.getContent().skus, StringPredicate.instance());
            // Set before the stream starts. An empty list gives a total of 0, which
            // computeProgress treats as complete because the done count is then also 0.
            this.progress.setSkuTotal(skus.size());
            // concatMapSingle handles the skus one at a time and in order, and toList waits for
            // all of them.
            ApplyEffectUtility.addToLookHandler(Observable.fromIterable(skus).concatMapSingle(ResourceUrlMapper.create(this, source)).toList()
                    .subscribe(StateUpdater.create(callback, items), ErrorConsumer.create(callback)));
            return callback;
        }

        /**
         * True when the metadata carries a non-empty in-zip URL; this decides whether extra files
         * are fetched.
         */
        public final boolean hasExtraZip() {
            return !TextUtils.isEmpty(this.metadata.getInZipUrl());
        }

        /**
         * The path is derived from the look type and the download URI. It may be null, which
         * downloadZipFile turns into an IOException.
         */
        public final File getZipFile() {
            return StoragePaths.createDownloadFile(this.metadata.getType(), this.uri);
        }

        /**
         * With a prefetched zip, that file goes straight into the file-handling stages and no
         * network task is made, so downloadTask stays null. Otherwise a multipart download into
         * the type-specific file is built and handed to the SDK service.
         */
        public static ListenableFuture downloadZipFile(DownloadMakeupHandle handle, boolean useZipFile) {
            if (useZipFile) {
                File lookZipFile = handle.zipFile;
                Objects.requireNonNull(lookZipFile, "zipFile can't be null");
                return ChainedFuture.from(Futures.immediateFuture(lookZipFile)).compose(FileHandlingChainMapper.of(handle));
            }
            URI uri = handle.uri;
            File tmpZip = handle.getZipFile();
            if (tmpZip == null) {
                return Futures.immediateFailedFuture(new IOException("Create zip file failed"));
            }

            // Stored on the handle before it starts, so computeProgress can read its progress for
            // partial downloads.
            handle.downloadTask = new MultipartDownload.Builder(uri, tmpZip)
                    .setPriority(handle.priority)
                    .setMaxParallelism(SdkLimits.maxLimit())
                    .setKey(handle.key2).setListener(handle.callbacks).build();
            handle.downloadTask.addListener(ProgressReporter.of(handle));
            // Checked just before the download is submitted, so a cancelled cache manager stops
            // the request before any network work starts.
            handle.cacheManager.throwIfCanceled();
            return ChainedFuture.from(SdkHolders.getService().downloadFile(handle.downloadTask)).compose(ResourceResultMapper.of(handle));
        }

        /**
         * A prefetched zip already contains its components, so the result is built directly over
         * the handle's folder.
         */
        public static ListenableFuture downloadComponentsIfNeeded(DownloadMakeupHandle handle, boolean useZipFile, ItemUtils.ItemBundle items) {
            if (useZipFile) {
                return Futures.immediateFuture(new DownloadResult(items, handle.getFile()));
            }
            return handle.downloadAllComponents(items);
        }

        /**
         * Must run on a worker thread. If the metadata cannot be parsed into zip info, a failed
         * future carries a DataFormatException instead of throwing.
         */
        public static ListenableFuture parseZipInfo(AlviRelMetadata metadata) {
            ThreadChecks.assertWorkerThread();
            com.google.common.base.Optional<ItemUtils.ZipInfo> info = ItemUtils.ZipInfo.parse(metadata, MakeupData.PaletteSource.DOWNLOAD);
            if (info.isPresent()) {
                return Futures.immediateFuture(new ItemUtils.ItemBundle(info.get()));
            }
            return Futures.immediateFailedFuture(new DataFormatException("[getProcessResult] parse zip info failed."));
        }

        /**
         * Path and size are written to the record before the future completes, so code that
         * continues on that future sees a filled record.
         */
        public static void onThumbnailDownloaded(ImageInfo.Builder record, SettableFuture thumbnailFuture, File file) {
            record.path(file.getAbsolutePath());
            record.size(file.length());
            Logger.info("DownloadMakeupHandle", "download succeed");
            thumbnailFuture.set(file);
        }

        /**
         * Keyed by guid, so a repeated guid replaces the earlier entry instead of adding a second
         * one.
         */
        public static void putIdSystemItem(Map itemMap, String guid) {
            itemMap.put(guid, new ItemUtils.ItemEntry(guid, ItemUtils.ItemEntry.SourceType.ID_SYSTEM, MakeupType.UNDEFINED, MakeupData.PaletteSource.DOWNLOAD));
        }

        /**
         * Only the first look is recorded in the cache table, with the size of the handle's
         * folder, and is then replaced by a copy that carries the fun sticker guid. Preloaded
         * looks get one reference row per reference element; other looks get a single row keyed by
         * look type with an empty list. Id-system rows are added for every ID_SYSTEM item and for
         * the fun sticker, and image rows come last.
         */
        public static void saveLookData(DownloadResult result, DownloadMakeupHandle handle, SQLiteDatabase db) {
            List<LookRecord> looks = DownloadResult.getData(result).getLookEntries();
            if (!NullSafeCollections.isEmptyCollection(looks)) {
                LookRecord look = looks.get(0);
                long fileSize = FileUtils.sizeOf(handle.getFile());
                CacheRecordDao.RowType type =
                        LookDefinition.LookKind.NAIL.code.equals(look.getKind()) ? CacheRecordDao.RowType.NAIL_LOOK : CacheRecordDao.RowType.MAKEUP_LOOK;
                CacheRecordDao.insert(db, look.getGuid(), type, handle.getFile().getAbsolutePath(), fileSize);
                // Writes into the result's own list, so it needs a list that supports set.
                looks.set(0, new LookRecord.Builder(look).setFunSticker(handle.metadata.getFunStickerGuid()).build());
            }

            ItemUtils.saveResult(DownloadResult.getData(result));
            if (handle.preloaded) {
                if (!handle.metadata.getReferenceElements().isEmpty()) {
                    // Lists.transform is a lazy view, so toReferenceInfo runs while the first loop
                    // iterates.
                    Iterable infos = Lists.transform(handle.metadata.getReferenceElements(), element -> toReferenceInfo(handle, element));
                    ListConverter.Builder builder = ListConverter.builder();
                    // Every stored merge is computed before the first insert, so no insert can
                    // influence a later merge in this batch.
                    for (ReferenceElementInfo item : (Iterable<ReferenceElementInfo>) infos) {
                        builder.add(ReferenceElementInfoDao.mergeWithStored(item));
                    }
                    for (ReferenceElementInfo item : (List<ReferenceElementInfo>) builder.build()) {
                        ReferenceElementInfoDao.insert(YMKDatabase.getWritable(), item);
                    }
                }
            } else {
                ReferenceElementInfo info = ReferenceElementInfoDao.mergeWithStored(new ReferenceElementInfo(handle.metadata.getType(), Collections.emptyList()));
                ReferenceElementInfoDao.insert(YMKDatabase.getWritable(), info);
            }

            for (ItemUtils.ItemEntry item : DownloadResult.getData(result).getItems().values()) {
                if (item.getSource() == ItemUtils.ItemEntry.SourceType.ID_SYSTEM) {
                    IdSystemInfoDao.insert(db, new IdSystemInfo(item.getId(), handle.metadata.getType()));
                }
            }

            if (!TextUtils.isEmpty(handle.metadata.getFunStickerGuid())) {
                IdSystemInfoDao.insert(db, new IdSystemInfo(handle.metadata.getFunStickerGuid(), handle.metadata.getType()));
            }

            ImageDao.INSTANCE.insertAll(db, DownloadResult.getItems(result));
        }

        public static void incrementSkuProgress(DownloadMakeupHandle handle) {
            handle.progress.onSkuDone();
        }

        public static void publishProgress(DownloadMakeupHandle handle, double value) {
            handle.notifyListeners(value);
        }

        /**
         * The look is counted as done before the future completes, so progress already includes it
         * when the next stage runs.
         */
        public static void onBackgroundSucceed(DownloadMakeupHandle handle, SettableFuture bgFuture, ItemUtils.ItemBundle items) {
            Logger.info("DownloadMakeupHandle", "download background succeed");
            handle.progress.onLookDone();
            bgFuture.set(items);
        }

        public static void completeEmpty(SettableFuture future) {
            future.set(null);
        }

        public static void onComponentFailed(SettableFuture future, Throwable error) {
            Logger.error("DownloadMakeupHandle", "download by id system failed", error);
            future.setException(error);
        }

        public static void onDownloadSucceeded(SettableFuture future, ItemUtils.ItemBundle items) {
            Logger.info("DownloadMakeupHandle", "download succeed");
            future.set(items);
        }

        public static boolean isNonEmpty(String value) {
            return !TextUtils.isEmpty(value);
        }

        public static ChainedFuture chainFileHandlingAfterDownload(DownloadMakeupHandle handle, ChainedFuture flowable) {
            return handle.attachFileHandler(flowable);
        }

        public static AlviRelMetadata getMetadata(DownloadMakeupHandle handle) {
            return handle.metadata;
        }

        /**
         * Parses makeup_template.xml from the unpacked folder. When moveFile is false the folder
         * is deleted even if parsing failed, and an error recorded in the bundle becomes a failed
         * future.
         */
        public static ListenableFuture parseTemplate(DownloadMakeupHandle handle, File folder) {
            AlviRelMetadata metadata = handle.metadata;
            ItemUtils.ItemBundle items = ItemUtils.parse(IoUtils.toFolderPath(folder), "makeup_template.xml", MakeupData.PaletteSource.DOWNLOAD, metadata);
            if (!handle.moveFile) {
                FileUtils.deleteRecursively(folder);
            }
            if (items.getError() != null) {
                return Futures.immediateFailedFuture(items.getError());
            }
            return Futures.immediateFuture(items);
        }

        /**
         * In look-only mode nothing is downloaded, and the result reuses image rows already stored
         * for the first look's thumbnail URL. In every mode the content must hold at least one
         * look info, because get(0) is read unconditionally. Otherwise the thumbnail, skus,
         * background and components run in parallel and are combined once all four finish.
         */
        public static ListenableFuture downloadLookAndSkus(DownloadMakeupHandle handle, ItemUtils.ItemBundle itemSet) {
            boolean lookOnly = handle.lookOnly;
            if (lookOnly) {
                String thumbnailUrl = itemSet.getContent().lookInfos.get(0).getThumbnailUrl();
                List<ImageInfo> records = ImageDao.INSTANCE.getByUrl(YMKDatabase.getReadable(), thumbnailUrl);
                return Futures.immediateFuture(new DownloadResult(itemSet, records, handle.getFile()));
            }
            String thumbnailUrl = itemSet.getContent().lookInfos.get(0).getThumbnailUrl();
            // Pairs the thumbnail URL with an image record builder that names the first look and
            // has the LOOK type; the builder is filled in further when the thumbnail arrives.
            Pair look = Pair.create(thumbnailUrl, new ImageInfo.Builder().url(thumbnailUrl)
                    .referenceId(itemSet.getContent().lookInfos.get(0).getGuid()).type(ImageDao.ImageType.LOOK));
            ListenableFuture preloadFuture;
            // The thumbnail file is fetched only for the FILE image source; any other source uses
            // a future already completed with null.
            if (handle.imageSource == Configuration.ImageSource.FILE) {
                Logger.info("DownloadMakeupHandle", "downloadLookThumbnail url: " + (String) look.first);
                String url = (String) look.first;
                ImageInfo.Builder record = (ImageInfo.Builder) look.second;
                SettableFuture thumbnailFuture = SettableFuture.create();
                preloadFuture = thumbnailFuture;
                ApplyEffectUtility.addToLookHandler(ThumbnailDownloader.download(Collections.singleton(new ThumbnailDownloader.Request(url)), handle.priority, handle.cacheManager)
                        .map(ResponseListMapper.instance()).subscribe(FileLoaderConsumer.of(record, thumbnailFuture), DescriptorErrorConsumer.of(thumbnailFuture)));
            } else {
                preloadFuture = Futures.immediateFuture(null);
            }
            ListenableFuture<ItemUtils.ItemBundle> skuFuture = handle.downloadSkus(itemSet, handle.imageSource);
            SettableFuture bgFuture = SettableFuture.create();
            String bgZipUri = itemSet.getContent().backgroundUrl;
            // The background is the single look unit in computeProgress. Without a background URL
            // it counts as done at once, so that share reaches full.
            handle.progress.setLookTotal(1);
            if (TextUtils.isEmpty(bgZipUri)) {
                handle.progress.onLookDone();
                bgFuture.set(itemSet);
            } else {
                ApplyEffectUtility.addToLookHandler(new DownloaderBuilder(DownloadKeys.StringKey.of(bgZipUri), bgZipUri).setPriority(handle.priority)
                        .build().getCompletable()
                        .subscribe(RunnableStage.of(handle, bgFuture, itemSet), EntryErrorConsumer.of(bgFuture)));
            }
            // The list order is thumbnail, skus, background, components; any failure fails the
            // combined future.
            return ChainedFuture.from(Futures.allAsList(preloadFuture, skuFuture, bgFuture, handle.downloadAllComponents(itemSet)))
                    .transform(PairStageMapper.of(handle, itemSet, look));
        }

        public static ListenableFuture verifyFunStickerMetadata(DownloadMakeupHandle handle, AlviRelMetadata metadata) {
            return handle.verifyFunSticker(metadata);
        }

        /**
         * With a prefetched zip the skus are not fetched and the sku total stays -1, which
         * computeProgress treats as a zero share.
         */
        public static ListenableFuture downloadSkusIfNeeded(DownloadMakeupHandle handle, boolean useZipFile, ItemUtils.ItemBundle itemSet) {
            if (useZipFile) {
                return Futures.immediateFuture(itemSet);
            }
            return handle.downloadSkus(itemSet, handle.imageSource);
        }

        public static void onSkuTaskFailed(SettableFuture future, Throwable error) {
            Logger.error("DownloadMakeupHandle", "download sku task failed", error);
            future.setException(error);
        }

        public static boolean existsInDatabase(String guid) {
            return IdSystemInfoDao.exists(YMKDatabase.getReadable(), guid);
        }

        public static MultipartDownload getDownloadTask(DownloadMakeupHandle handle) {
            return handle.downloadTask;
        }

        /**
         * Every item is checked before failing, so the log names each missing id, not just the
         * first. Example: preset ids {x} with items {x, y, z} logs y and z, then throws. With null
         * preset ids or no items, the bundle passes through unchanged.
         */
        public static ListenableFuture verifyPresetItems(DownloadMakeupHandle handle, ItemUtils.ItemBundle items) {
            if (handle.presetItemIds != null && !items.getItems().isEmpty()) {
                boolean present = true;
                for (ItemUtils.ItemEntry item : items.getItems().values()) {
                    if (!handle.presetItemIds.contains(item.getId())) {
                        Logger.warn("DownloadMakeupHandle", "preload look lack of download component item id=" + item.getId() + " look guid=" + handle.metadata.getGuid());
                        present = false;
                    }
                }

                if (!present) {
                    throw new IdSystemDataNotFoundException("preload look failed, guid=" + handle.metadata.getGuid());
                }
                return Futures.immediateFuture(items);
            }
            return Futures.immediateFuture(items);
        }

        public static void onBackgroundFailed(SettableFuture bgFuture, Throwable error) {
            Logger.error("DownloadMakeupHandle", "download background task failed", error);
            bgFuture.setException(error);
        }

        public static DownloadProgressTracker getProgressTracker(DownloadMakeupHandle handle) {
            return handle.progress;
        }

        public static void onThumbnailFailed(SettableFuture thumbnailFuture, Throwable error) {
            Logger.error("DownloadMakeupHandle", "download look thumbnail failed", error);
            thumbnailFuture.setException(error);
        }

        public static boolean isUnpackEnabled(DownloadMakeupHandle handle) {
            return handle.unpackEnabled;
        }

        /**
         * A failed sku is turned into a value by ErrorLogMapper, so it does not end the
         * concatMapSingle stream in downloadSkus. doFinally counts the sku on success, error or
         * disposal, so the done count can reach the total even when skus fail.
         */
        public static Single downloadSkuThumbnail(DownloadMakeupHandle handle, Configuration.ImageSource source, String guid) {
            return Single.wrap(ApplyEffectUtility.downloadSkuByStrategy(handle.cacheStrategy, source, handle.cacheManager, handle.priority, guid))
                    .map(sku -> guid).onErrorReturn(ErrorLogMapper.create(guid))
                    .doFinally(() -> incrementSkuProgress(handle));
        }

        /**
         * An existing destination is removed first, because java.io.File.renameTo is not
         * guaranteed to replace an existing target. The cached file is deleted either way, so a
         * failed rename leaves neither file before the exception is thrown.
         */
        public static File renameThumbnail(String dest, KeyValue.FileKeyValue cached) {
            File thumb = cached.getFile();
            File dstFile = new File(dest);
            if (dstFile.exists()) {
                FileUtils.deleteRecursively(dstFile);
            }

            boolean success = thumb.renameTo(dstFile);
            FileUtils.deleteRecursively(thumb);
            if (!success) {
                throw new RuntimeException("Failed to rename look thumbnail file");
            } else {
                return dstFile;
            }
        }

        /**
         * Throws IndexOutOfBoundsException on an empty list.
         */
        public static File firstFile(List files) {
            return (File) files.get(0);
        }

        /**
         * When moveFile is false, the source is returned untouched and nothing is deleted. When it
         * is true, the source is renamed to the target if the target is absent, or copied into an
         * existing target. In both cases the source is deleted in finally. Any failure deletes the
         * target, including one that existed before, and rethrows.
         */
        public static File moveToTarget(DownloadMakeupHandle handle, File file) {
            File target = handle.getFile();

            File newFile;
            try {
                if (handle.moveFile) {
                    if (!target.exists()) {
                        if (!file.renameTo(target)) {
                            throw new IOException("Can\'t rename src=\"" + file + "\" to dst=\"" + target + "\"");
                        }
                    } else {
                        FileUtils.copyRecursively(file, target);
                    }

                    newFile = target;
                    return newFile;
                }

                newFile = file;
            } catch (Throwable error) {
                FileUtils.deleteRecursively(target);
                throw Exceptions.propagate(error);
            } finally {
                if (handle.moveFile) {
                    FileUtils.deleteRecursively(file);
                }

            }

            return newFile;
        }

        /**
         * Never returns normally. Failures while deleting the package zip or, with moveFile set,
         * the look folder are only logged, so the error that propagates is always the original
         * one.
         */
        public static File cleanupAndRethrow(DownloadMakeupHandle handle, Throwable e) {
            File zipFile = handle.getZipFile();
            if (zipFile != null) {
                try {
                    FileUtils.deleteRecursively(zipFile);
                } catch (Throwable deleteError) {
                    Logger.debug("DownloadMakeupHandle", "delete zip file failed. zipFile=" + zipFile, e);
                }
            }

            if (handle.moveFile) {
                File lookFolder = handle.getFile();
                if (lookFolder != null) {
                    try {
                        FileUtils.deleteRecursively(lookFolder);
                    } catch (Throwable deleteError) {
                        Logger.debug("DownloadMakeupHandle", "delete folder failed. folder=" + lookFolder, e);
                    }
                }
            }

            throw Exceptions.propagate(e);
        }

        /**
         * markStarted comes first: it throws if the download was already cancelled, and afterwards
         * cancel can no longer succeed. When saveToDatabase is false, no database write happens
         * and onComplete is not called here.
         */
        public static File finishWithResult(DownloadMakeupHandle handle, DownloadResult result) {
            handle.markStarted();
            handle.result = result;
            if (handle.saveToDatabase) {
                handle.writeToDatabase();
            }

            return DownloadResult.getFolder(result);
        }

        public static String onSkuFailed(String guid, Throwable error) {
            Logger.error("DownloadMakeupHandle", "download sku failed, GUID=" + guid, error);
            return guid;
        }

        public static DownloadResult createResult(DownloadMakeupHandle handle, ItemUtils.ItemBundle items) {
            return new DownloadResult(items, handle.getFile());
        }

        public static DownloadResult createResultWithLook(DownloadMakeupHandle handle, ItemUtils.ItemBundle items, Pair look) {
            return new DownloadResult(items, Collections.singletonList(((ImageInfo.Builder) look.second).build()), handle.getFile());
        }

        /**
         * Only for a prefetched zip. Guids from the item records and palette rows are merged,
         * filtered by NonEmptyNameFilter and registered into the bundle's item map in place.
         * blockingAwait keeps the calling thread waiting until every guid is handled, and the same
         * result object is returned.
         */
        public static DownloadResult addIdSystemItems(boolean useZipFile, DownloadResult result) {
            if (useZipFile) {
                ItemUtils.ItemBundle items = DownloadResult.getData(result);
                Map<String, ItemUtils.ItemEntry> itemMap = items.getItems();
                Collection<ItemRecord> itemRecords = items.getContent().itemRecords;
                Collection<LookRow> paletteRecords = items.getContent().paletteRecords;
                Observable.merge(Observable.fromIterable(itemRecords).map(ComponentDataExtractor.instance()),
                                Observable.fromIterable(paletteRecords).map(row -> row.guid))
                        .filter(NonEmptyNameFilter.instance()).doOnNext(TargetRegistrar.of(itemMap)).ignoreElements().blockingAwait();
            }
            return result;
        }

        public static ChainedFuture chainFileHandling(DownloadMakeupHandle handle, ChainedFuture flowable) {
            return handle.attachFileHandler(flowable);
        }

        /**
         * Links a reference element to the look it belongs to, by pairing the element guid with
         * the metadata's look guid.
         */
        public static ReferenceElementInfo toReferenceInfo(DownloadMakeupHandle handle, AlviRelMetadata.ReferenceElement element) {
            String guid = element.guid;
            String lookGuid = handle.metadata.getGuid();
            return new ReferenceElementInfo(guid, lookGuid);
        }

        /**
         * Downloads into a temporary folder named after the look guid under the download path,
         * then resolves the file into destPath. The cancellation check comes before the download
         * is built, and CancelOnFailureCallback is attached on any thread to the download's
         * future.
         */
        public static ListenableFuture<File> downloadExtraFile(String url, String name, String destPath, InternalCache cacheManager) {
            new File(StoragePaths.getDownloadPath() + "/tmp/").mkdirs();
            cacheManager.throwIfCanceled();
            Download download = new DownloadTaskBuilder().setUri(URI.create(url)).setDestinationDir(new File(StoragePaths.getDownloadPath() + "/tmp/" + name))
                    .setStrategy(DownloadListener.NO_OP).setLimit(SdkLimits.maxLimit())
                    .build(SdkHolders.getService());
            ListenableFuture future = download.enqueue(null);
            Futures.addCallback(future, new CancelOnFailureCallback(future, download), ThreadMode.ANY);
            return ChainedFuture.from(future).transform(ComponentResolver.create(destPath));
        }

        /**
         * Unzips the downloaded file into a sibling folder named after the handle's folder with a
         * _temp suffix. Example: /d/look becomes /d/look_temp. ZipCleanupCallback, given the
         * original file, is observed on any thread after the transform.
         */
        public static ListenableFuture copyToTempFile(DownloadMakeupHandle handle, ChainedFuture flowable, File file) {
            return ChainedFuture.
                    from(FileDownloader.unzipAfter(flowable, new File(handle.getFile().getAbsolutePath() + "_temp"))).
                    transform(FileResultMapper.of(handle)).
                    observe(new ZipCleanupCallback(handle, file), ThreadMode.ANY);
        }

        public static ListenableFuture checkFunSticker(DownloadMakeupHandle handle, AlviRelMetadata metadata) {
            return handle.verifyFunSticker(metadata);
        }

        /**
         * Carries the parsed bundle, the image records to store, and the folder that
         * finishWithResult returns. The two-argument constructor stores an empty image list.
         */
        public static final class DownloadResult {
            public final ItemUtils.ItemBundle data;
            public final List<ImageInfo> lookFiles;
            public final File folder;

            public DownloadResult(ItemUtils.ItemBundle id, File file) {
                this(id, Collections.emptyList(), file);
            }

            public DownloadResult(ItemUtils.ItemBundle id, List<ImageInfo> looks, File file) {
                this.data = id;
                this.lookFiles = looks;
                this.folder = file;
            }

            public static ItemUtils.ItemBundle getData(DownloadResult result) {
                return result.data;
            }

            public static List getItems(DownloadResult result) {
                return result.lookFiles;
            }

            public static File getFolder(DownloadResult result) {
                return result.folder;
            }
        }

        /**
         * An inner class, so it reads the owning handle's fullDownload flag and download task. A
         * total of -1 means the stage has not been sized yet, and the done counters are atomic
         * because completions arrive from several threads.
         */
        public final class DownloadProgressTracker {
            public volatile int skuTotal = -1;
            public volatile int innerFileTotal = -1;
            public volatile int lookTotal = -1;
            public final AtomicInteger skusDone = new AtomicInteger();
            public final AtomicInteger innerFilesDone = new AtomicInteger();
            public final AtomicInteger looksDone = new AtomicInteger();

            public final void onSkuDone() {
                this.skusDone.incrementAndGet();
                this.publish();
            }

            public final void setSkuTotal(int skuAmount) {
                if (skuAmount < 0) {
                    throw new IllegalArgumentException("skuAmount can not be negative!");
                } else {
                    this.skuTotal = skuAmount;
                }
            }

            public final void onInnerFileDone() {
                this.innerFilesDone.incrementAndGet();
                this.publish();
            }

            public final void setInnerFileTotal(int size) {
                if (size < 0) {
                    throw new IllegalArgumentException("innerFilesAmount can not be negative!");
                } else {
                    this.innerFileTotal = size;
                }
            }

            public final void onLookDone() {
                this.looksDone.incrementAndGet();
                this.publish();
            }

            public final void setLookTotal(int lookAmount) {
                this.lookTotal = 1;
            }

            // Full downloads start at 0.4 and add weighted sku, inner file and background shares.
            public final double computeProgress() {
                DownloadMakeupHandle owner = DownloadMakeupHandle.this;
                if (owner.fullDownload) {
                    // An unsized stage contributes 0. The equality check turns 0 of 0 into 1.0
                    // instead of NaN. Example: 5 of 10 skus gives 0.4 + 0.5 × 0.24 = 0.52.
                    double skuProgress = this.skuTotal < 0 ? 0.0D : (double) this.skusDone.get() / (double) this.skuTotal;
                    if (this.skuTotal == this.skusDone.get()) {
                        skuProgress = 1.0D;
                    }

                    skuProgress = 0.4D + skuProgress * 0.24D;
                    // Example: 1 of 4 inner files gives 0.25 × 0.18 = 0.045, so with no look done
                    // yet the total is 0.565. With every share full, the total is 0.4 + 0.24 +
                    // 0.18 + 0.18 = 1.0.
                    double innerFileProgress = this.innerFileTotal < 0 ? 0.0D : (double) this.innerFilesDone.get() / (double) this.innerFileTotal;
                    if (this.innerFileTotal == this.innerFilesDone.get()) {
                        innerFileProgress = 1.0D;
                    }

                    innerFileProgress *= 0.18D;
                    double lookProgress = 0.0D;
                    if (this.lookTotal >= 0) {
                        lookProgress = (double) this.looksDone.get() / (double) this.lookTotal;
                        if (this.lookTotal == this.looksDone.get()) {
                            lookProgress = 1.0D;
                        }
                    }

                    lookProgress *= 0.18D;
                    return skuProgress + innerFileProgress + lookProgress;
                }
                // A partial download reports the multipart task's progress. With a prefetched zip
                // no task exists, so it stays at 0.
                if (DownloadMakeupHandle.getDownloadTask(owner) != null) {
                    return DownloadMakeupHandle.getDownloadTask(owner).getProgress();
                }
                return 0.0D;
            }

            /**
             * Listeners are notified only in full mode; in other modes the counters change without
             * any notification.
             */
            public final void publish() {
                DownloadMakeupHandle owner = DownloadMakeupHandle.this;
                if (owner.fullDownload) {
                    DownloadMakeupHandle.publishProgress(owner, this.computeProgress());
                }
            }

            @Override
            public final String toString() {
                return "sku progress=" + this.skusDone + "/" + this.skuTotal + ", inner files progress=" + this.innerFilesDone + "/" + this.innerFileTotal;
            }

        }
    }

    /**
     * Fetches the metadata of the look and its reference elements in batches, then hands the list
     * to IdSystemResultProcessor; its own volatile double replaces the base tracker for progress.
     * The fields progress and preloaded hide the inherited fields of the same names, so inside
     * this class those names mean these fields.
     */
    public static final class MultiSkuDownloadHandle extends DownloadMakeupHandle {
        public volatile double progress;
        /**
         * The look guid comes first, then each reference element guid. progressItems follows the
         * same order and pairs each id with its size.
         */
        public final List<String> skuIds = new ArrayList<>();
        public final List<DownloadProgressItem> progressItems = new ArrayList<>();
        public final Consumer<KeyValue.DoubleKeyValue> progressListener = new ProgressUpdater(this);
        public final boolean preloaded;
        public final String baseId;
        public final boolean cacheEnabled;
        public final boolean checksEnabled;
        public final boolean skipInvalid;

        public MultiSkuDownloadHandle(DownloadRequestBuilder builder) {
            super(builder, (byte) 0);
            this.skuIds.add(DownloadRequestBuilder.getMetadata(builder).getGuid());
            this.progressItems.add(new DownloadProgressItem(DownloadRequestBuilder.getMetadata(builder).getGuid(), DownloadRequestBuilder.getMetadata(builder).getDownloadFileSize()));

            for (AlviRelMetadata.ReferenceElement elem : DownloadRequestBuilder.getMetadata(builder).getReferenceElements()) {
                this.skuIds.add(elem.guid);
                this.progressItems.add(new DownloadProgressItem(elem.guid, elem.size));
            }

            // Only a preloaded request gets the look guid as base id; otherwise it is empty.
            this.baseId = (!builder.isPreloaded()) ? "" : DownloadRequestBuilder.getMetadata(builder).getGuid();
            this.preloaded = builder.isPreloaded();
            // These three copy the saveToDatabase, moveFile and unpack flags under other names.
            this.cacheEnabled = DownloadRequestBuilder.isSaveToDatabase(builder);
            this.checksEnabled = DownloadRequestBuilder.isMoveFile(builder);
            this.skipInvalid = DownloadRequestBuilder.isUnpack(builder);
        }

        public MultiSkuDownloadHandle(DownloadRequestBuilder builder, byte unused) {
            this(builder);
        }

        public static double setProgress(MultiSkuDownloadHandle handle, double value) {
            handle.progress = value;
            return value;
        }

        /**
         * Preloaded requests use the two-argument GuidListRequest with true; both kinds carry the
         * handle's priority.
         */
        public static Single createSkuDownload(MultiSkuDownloadHandle handle, List skuIds) {
            return (handle.preloaded ? new GuidListRequest(skuIds, true) : new GuidListRequest(skuIds)).setPriority(handle.priority).fetch();
        }

        public static List<DownloadProgressItem> getProgressItems(MultiSkuDownloadHandle handle) {
            return handle.progressItems;
        }

        /**
         * The result and failure callbacks complete the handle's future directly.
         */
        public static void onSkuError(MultiSkuDownloadHandle handle, Throwable error) {
            handle.getFuture().setException(error);
        }

        public static void onSkuSuccess(MultiSkuDownloadHandle handle, KeyValue.FileKeyValue result) {
            handle.getFuture().set(result.getFile());
        }

        public static double getSkuProgress(MultiSkuDownloadHandle handle) {
            return handle.progress;
        }

        public static void updateProgressValue(MultiSkuDownloadHandle handle, double value) {
            handle.notifyListeners(value);
        }

        public static boolean isPreloaded(MultiSkuDownloadHandle handle) {
            return handle.preloaded;
        }

        public static String getBaseId(MultiSkuDownloadHandle handle) {
            return handle.baseId;
        }

        public static boolean isSkipInvalid(MultiSkuDownloadHandle handle) {
            return handle.skipInvalid;
        }

        public static boolean isChecksEnabled(MultiSkuDownloadHandle handle) {
            return handle.checksEnabled;
        }

        public static Consumer getProgressListener(MultiSkuDownloadHandle handle) {
            return handle.progressListener;
        }

        public static boolean isCacheEnabled(MultiSkuDownloadHandle handle) {
            return handle.cacheEnabled;
        }

        /**
         * Returns the last value stored by setProgress and ignores the inherited tracker.
         */
        @Override
        public final double getProgress() {
            return this.progress;
        }

        // Sku ids are requested in batches of 30.
        @Override
        public final void enqueue(NetworkTaskManager manager) {
            // Example: 65 ids make three requests of 30, 30 and 5. flatMapSingle may run them
            // concurrently, so the flattened metadata can arrive out of batch order before toList
            // gathers it. subscribeOn moves the requests to the io scheduler.
            Observable.fromIterable(Lists.partition(skuIds, 30))
                    .flatMapSingle(ResultListMapper.create(this))
                    .flatMapIterable(batch -> (List<AlviRelMetadata>) batch)
                    .subscribeOn(Schedulers.io())
                    .toList()
                    .flatMap(new IdSystemResultProcessor(this, manager))
                    .subscribeWith(new ConsumerSingleObserver<>(ResultConsumer.create(this), ErrorHandler.create(this)));
        }
    }

    /**
     * One entry per id in MultiSkuDownloadHandle, holding its byte size and a mutable progress
     * value that starts at 0.
     */
    public static final class DownloadProgressItem {
        public final String itemId;
        public final long size;
        public double progress;

        public DownloadProgressItem(String itemId, long size) {
            this.itemId = itemId;
            this.size = size;
            this.progress = 0.0D;
        }

        public final double getProgress() {
            return this.progress;
        }

        public final void setProgress(double value) {
            this.progress = value;
        }

        public final String getItemId() {
            return this.itemId;
        }

        public final long getSize() {
            return this.size;
        }
    }

    /**
     * Mutable and not synchronized, meant to be filled on one thread before create reads it.
     * Fields without defaults stay null or false; size stays 0 and directory stays null unless
     * forMetadata or the setters fill them.
     */
    public static final class DownloadRequestBuilder {
        public Set<String> presetItemIds;
        public File lookZipFile;
        public boolean fullDownload;
        public boolean preloaded;
        public boolean lookOnly;

        public File directory;
        public MultipartDownload.DownloadKey key;
        public AlviRelMetadata metadata;
        public int size;
        public NetworkTaskManager.Priority priority;
        public DownloadListener callbacks;
        public boolean saveToDatabase;
        public boolean moveFile;
        public boolean unpack;
        public DownloadCacheStrategy cacheStrategy;
        public Configuration.ImageSource imageSource;
        public InternalCache cacheManager;

        public DownloadRequestBuilder() {
            this.key = DownloadKeys.DEFAULT_KEY;
            this.metadata = AlviRelMetadata.EMPTY;
            this.priority = NetworkTaskManager.Priority.NORMAL;
            this.callbacks = DownloadListener.NO_OP;
            this.saveToDatabase = true;
            this.moveFile = true;
            this.unpack = true;
            this.cacheStrategy = DownloadCacheStrategy.CACHE_FIRST;
            this.imageSource = Configuration.ImageSource.FILE;
            this.cacheManager = InternalCache.DEFAULT;
        }

        /**
         * The long file size is cast to int, keeping only its low 32 bits, so a size above
         * 2,147,483,647 does not survive unchanged. The directory comes from the metadata.
         */
        public static DownloadRequestBuilder forMetadata(AlviRelMetadata metadata) {
            DownloadRequestBuilder builder = new DownloadRequestBuilder()
                    .setMetadata(metadata);
            builder.size = (int) metadata.getDownloadFileSize();
            return builder.setDirectory(new File(StoragePaths.getDownloadDirectory(metadata)));
        }

        /**
         * A non-null zip file makes create return the base handle, which then skips the network
         * download of the package.
         */
        public static DownloadRequestBuilder forLookZip(AlviRelMetadata metadata, File file) {
            DownloadRequestBuilder builder = forMetadata(metadata);
            builder.lookZipFile = Objects.requireNonNull(file, "lookZipFile can't be null");
            return builder;
        }

        /** Creates the request's download, queues it on the SDK's network service and gives its result. */
        public final io.reactivex.Single<app.download2.KeyValue.FileKeyValue> startDownload() {
            DownloadMakeupHandle handle = MakeupDownloadFactory.create(this);
            handle.enqueue(SdkHolders.getService());
            return handle.start();
        }

        public final DownloadRequestBuilder setImageSource(Configuration.ImageSource source) {
            this.imageSource = Objects.requireNonNull(source);
            return this;
        }

        public final DownloadRequestBuilder setCacheStrategy(DownloadCacheStrategy strategy) {
            this.cacheStrategy = Objects.requireNonNull(strategy);
            return this;
        }

        public final DownloadRequestBuilder setCacheManager(InternalCache manager) {
            // Null falls back to InternalCache.DEFAULT instead of failing, unlike most setters
            // here.
            this.cacheManager = manager != null ? manager : InternalCache.DEFAULT;
            return this;
        }

        public final DownloadRequestBuilder setDirectory(File directory) {
            this.directory = Objects.requireNonNull(directory);
            return this;
        }

        /**
         * Null is allowed and turns the preset checks off.
         */
        public final DownloadRequestBuilder setPresetItemIds(Set<String> presetItemIds) {
            this.presetItemIds = presetItemIds;
            return this;
        }

        public final DownloadRequestBuilder setListener(DownloadListener callbacks) {
            this.callbacks = callbacks;
            return this;
        }

        public final DownloadRequestBuilder setKey(MultipartDownload.DownloadKey key) {
            this.key = Objects.requireNonNull(key, "key can't be null");
            return this;
        }

        public final DownloadRequestBuilder setPriority(NetworkTaskManager.Priority priority) {
            this.priority = Objects.requireNonNull(priority, "priority can't be null");
            return this;
        }

        public final DownloadRequestBuilder setPreloaded(boolean preloaded) {
            this.preloaded = preloaded;
            return this;
        }

        public final boolean isPreloaded() {
            return this.preloaded;
        }

        public final DownloadRequestBuilder setMetadata(AlviRelMetadata metadata) {
            this.metadata = Objects.requireNonNull(metadata, "metadata can't be null");
            return this;
        }

        // Turns saving off whatever the argument is.
        public final DownloadRequestBuilder skipSaveToDatabase(boolean saveToDb) {
            this.saveToDatabase = false;
            return this;
        }

        public final DownloadRequestBuilder setMoveFile(boolean moveFile) {
            this.moveFile = moveFile;
            return this;
        }

        public final DownloadRequestBuilder setUnpack(boolean unpack) {
            this.unpack = unpack;
            return this;
        }

        public final DownloadRequestBuilder setFullDownload(boolean fullDownload) {
            this.fullDownload = fullDownload;
            return this;
        }

        // Turns look-only mode on whatever the argument is.
        public final DownloadRequestBuilder enableLookOnly(boolean lookOnly) {
            this.lookOnly = true;
            return this;
        }

        /**
         * Unlike startDownload, this also submits the handle to the cache manager, and it returns
         * the handle itself instead of a Single.
         */
        public final Download start() {
            DownloadMakeupHandle handle = create(this);
            handle.enqueue(SdkHolders.getService());
            this.cacheManager.submit(Collections.singletonList(InternalCache.wrap(handle)));
            return handle;
        }

        /**
         * These static accessors are what the handle constructors and create use to read the
         * builder's fields.
         */
        public static MultipartDownload.DownloadKey getKey(DownloadRequestBuilder builder) {
            return builder.key;
        }

        public static File getDirectory(DownloadRequestBuilder builder) {
            return builder.directory;
        }

        public static AlviRelMetadata getMetadata(DownloadRequestBuilder builder) {
            return builder.metadata;
        }

        public static int getSize(DownloadRequestBuilder builder) {
            return builder.size;
        }

        public static NetworkTaskManager.Priority getPriority(DownloadRequestBuilder builder) {
            return builder.priority;
        }

        public static DownloadListener getListener(DownloadRequestBuilder builder) {
            return builder.callbacks;
        }

        public static boolean isSaveToDatabase(DownloadRequestBuilder builder) {
            return builder.saveToDatabase;
        }

        public static boolean isMoveFile(DownloadRequestBuilder builder) {
            return builder.moveFile;
        }

        public static boolean isUnpack(DownloadRequestBuilder builder) {
            return builder.unpack;
        }

        public static DownloadCacheStrategy getCacheStrategy(DownloadRequestBuilder builder) {
            return builder.cacheStrategy;
        }

        public static Configuration.ImageSource getImageSource(DownloadRequestBuilder builder) {
            return builder.imageSource;
        }

        public static InternalCache getCacheManager(DownloadRequestBuilder builder) {
            return builder.cacheManager;
        }

        public static boolean isPreloaded(DownloadRequestBuilder builder) {
            return builder.preloaded;
        }

        public static Set getPresetItemIds(DownloadRequestBuilder builder) {
            return builder.presetItemIds;
        }

        public static boolean isFullDownload(DownloadRequestBuilder builder) {
            return builder.fullDownload;
        }

        public static boolean isLookOnly(DownloadRequestBuilder builder) {
            return builder.lookOnly;
        }

        public static File getLookZipFile(DownloadRequestBuilder builder) {
            return builder.lookZipFile;
        }
    }

}
