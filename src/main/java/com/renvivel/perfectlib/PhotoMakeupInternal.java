/*
 * Drives makeup work on one photo for the public apply, clear, query and download calls, routing
 * each request through RxJava pipelines into a frame-processing engine. Most request methods
 * assert the main thread, check that the photo is not released and validate face state, then post
 * any validation failure to the caller's callback on the main thread instead of throwing it.
 * Engine work runs on its GL thread, downloads on a single-thread download scheduler and apply
 * steps on a single-thread apply scheduler, and results come back on the Android main thread; each
 * subscription is stored in photoMakeup.disposables. Two counters, downloadTaskSN and applyTaskSN,
 * are bumped by each new request; stages compare them against the value they captured and abort a
 * superseded request with SkipCallbackException, which the error handlers log as a warning without
 * calling back. A four-entry map keeps per-face state so split-screen results can be replayed by
 * switchFace and stitched by composeFaceBitmap.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.TaskResults;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.Pair;

import beauty.MakeupType;
import com.renvivel.perfectlib.database.YMKDatabase;
import app.download2.ProgressListener;
import com.renvivel.perfectlib.exceptions.LookNotFoundException;
import com.renvivel.perfectlib.internal.InternalCache;
import com.renvivel.perfectlib.internal.SkipCallbackException;
import app.core.Logger;
import com.renvivel.perfectlib.makeup.EffectCatalog;
import com.renvivel.perfectlib.makeup.EffectRepository;
import app.makeup2.MakeupData;
import com.renvivel.perfectlib.ProductInfo;
import com.renvivel.perfectlib.reactive.TaskSingles;
import sku.SkuRecord;
import com.google.common.util.concurrent.ListenableFutureTask;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import usage.UsageRecorder;
import app.thread.NamedThreadFactory;
import app.thread.ThreadChecks;
import app.thread.ThreadMode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Takes its session, repository, catalog and engine from one PhotoMakeup, so each PhotoMakeup gets
 * its own schedulers, counters and per-face state from this class.
 */
public final class PhotoMakeupInternal {
    public final PhotoMakeup photoMakeup;
    public final PhotoMakeup.FrameProcessingThread engine;
    public final PhotoMakeup.Session makeupSession;
    public final EffectRepository effectRepository;
    public final EffectCatalog effectCatalog;
    /**
     * Backed by a single thread, so download stages (downloadGroup, the look download callable)
     * run one after another in submission order and never in parallel.
     */
    public final io.reactivex.Scheduler downloadExecutor = io.reactivex.schedulers.Schedulers.from(Executors.newSingleThreadExecutor(NamedThreadFactory.fixedNamed("PhotoMakeupInternal#downloadTaskExecutor")));
    /**
     * Bumped by downloadAndApplyLook and downloadAndApplySkus; each download stage calls
     * checkDownloadTaskSN with the value captured at request time, so only the most recent
     * download request gets past those checks.
     */
    public final AtomicInteger downloadTaskSN = new AtomicInteger();
    /**
     * Backed by a single thread, so apply stages of different requests are serialized in the order
     * they reach it.
     */
    public final io.reactivex.Scheduler applyExecutor = io.reactivex.schedulers.Schedulers.from(Executors.newSingleThreadExecutor(NamedThreadFactory.fixedNamed("PhotoMakeupInternal#applyTaskExecutor")));
    /**
     * Bumped by every request that applies effects (applySkus, applyEffectIds, switchFace,
     * applyLookGuid and both download-and-apply calls); checkApplyTaskSN compares against it, so a
     * request started later makes the earlier one's pending checks fail.
     */
    public final AtomicInteger applyTaskSN = new AtomicInteger();

    /**
     * Cancelable task.
     */
    public Cancelable currentCancelable = InternalCache.EMPTY;

    static {
        com.google.common.collect.ImmutableSet.of(MakeupType.LIP_LINER);
    }

    /**
     * Read once at construction, so this instance keeps the image source configured at that moment
     * and passes it to every download call.
     */
    public final Configuration.ImageSource imageSource = PerfectLib.configuration.imageSource;
    /**
     * Emptied by executeClearAllEffects, extended by recordLookUsage and handed to
     * PhotoEffects.trackLooks after each applied result.
     */
    public final PhotoEffects.LookTracker lookTracker = new PhotoEffects.LookTracker();

    /**
     * Per-face record used for split-screen mode: the effect and reshape ids last applied to that
     * face and the half-scale bitmap produced for it; switchFace replays the ids and
     * composeFaceBitmap draws the bitmap.
     */
    public static class ApplyEffectIdsInfo {
        public final Collection<EffectId> effectIds;
        public final Collection<ReshapeEffectId> reshapeEffectIds;

        /**
         * Written by composeFaceBitmap on a worker thread and read again when the four quadrants
         * are stitched, so the field is volatile to make the new reference visible to other
         * threads.
         */
        public volatile Bitmap bitmap;

        public ApplyEffectIdsInfo(Collection<EffectId> effectIds, Collection<ReshapeEffectId> reshapeEffectIds, Bitmap bitmap) {
            // Copies the caller's collections into concurrent queues, so later clear and addAll
            // calls never alter the caller's lists and iteration from another thread does not
            // throw ConcurrentModificationException.
            this.effectIds = new ConcurrentLinkedQueue<>(effectIds);
            this.reshapeEffectIds = new ConcurrentLinkedQueue<>(reshapeEffectIds);
            this.bitmap = bitmap;
        }
    }

    /**
     * Keyed by face index 0 to 3; the constructor fills every key, and switchFace and
     * composeFaceBitmap require a non-null entry, so any other index ends in a
     * NullPointerException.
     */
    public final Map<Integer, ApplyEffectIdsInfo> applyInfos = new ConcurrentHashMap<>();

    public PhotoMakeupInternal(PhotoMakeup photoMakeup) {
        this.photoMakeup = photoMakeup;
        this.makeupSession = photoMakeup.session;
        this.effectRepository = makeupSession.getRepository();
        this.effectCatalog = photoMakeup.catalog;
        this.engine = photoMakeup.frameProcessor;
        Bitmap bitmap = photoMakeup.bitmap;
        Matrix matrix = new Matrix();
        // Half scale in both directions, so each quadrant is a quarter of the photo; for a
        // 1080x1440 photo each entry starts at 540x720 and four of them tile back to 1080x1440.
        matrix.postScale(0.5f, 0.5f);
        // All four entries start out sharing this one bitmap object; composeFaceBitmap later gives
        // the current face its own fresh scaled copy.
        final Bitmap bitmapEffect = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // Keys 0-3: left-top, right-top, left-down, right-down.
        applyInfos.put(0, new ApplyEffectIdsInfo(new ArrayList<>(), new ArrayList<>(), bitmapEffect));
        applyInfos.put(1, new ApplyEffectIdsInfo(new ArrayList<>(), new ArrayList<>(), bitmapEffect));
        applyInfos.put(2, new ApplyEffectIdsInfo(new ArrayList<>(), new ArrayList<>(), bitmapEffect));
        applyInfos.put(3, new ApplyEffectIdsInfo(new ArrayList<>(), new ArrayList<>(), bitmapEffect));

        // Done last in the constructor, after every field above is set, because it hands this
        // instance out to photoMakeup through its split-screen listener.
        this.photoMakeup.split4ScreenListener = SplitScreenIndexSwitchAdapter.create(this);
    }

    /**
     * Lists effect ids for all beauty modes; the engine is wrapped in a dispatcher for the lookup
     * and the preview flag is read from the global configuration on each call.
     */
    public final io.reactivex.Single<List<EffectId>> getAllEffectIds() {
        Set<MakeupType> beautyModes = EffectCatalog.BEAUTY_MODES;
        return PhotoEffects.getEffectIds(beautyModes,
                                         effectRepository,
                                         makeupSession,
                                         RunnableDispatcher.create(engine),
                                         PerfectLib.configuration.previewMode);
    }

    /**
     * Shared by all render helpers below: pairs the bitmap with the current effect ids and reshape
     * ids and lets BitmapCombiner build the final result once both are known.
     */
    public final io.reactivex.Single<Bitmap> applyBitmapEffects(Bitmap bitmap) {
        io.reactivex.Single<List<EffectId>> effectIds = getAllEffectIds();
        ListenableFutureTask<List<ReshapeEffectId>> reshapeTask = PhotoEffects.getReshapeEffectIdsTask(effectRepository);
        // The reshape-id task is queued on the GL thread right away, before the returned Single is
        // subscribed; LoadCallable only reads the task's result when zip subscribes.
        engine.runOnGlThread(reshapeTask);
        // zip subscribes to both sources and emits only when both succeed; an error from either
        // one fails the whole Single.
        return io.reactivex.Single.zip(
            effectIds,
            io.reactivex.Single.defer(LoadCallable.create(reshapeTask)),
            BitmapCombiner.create(this, bitmap));
    }

    /**
     * Throws IllegalStateException instead of reporting through a callback; callers catch it and
     * forward it themselves, and switchFace turns it into Single.error.
     */
    public final void validateState() {
        ThreadChecks.assertMainThread();
        photoMakeup.checkNotReleased();

        final boolean isFaceDetected = photoMakeup.faceDetected;
        final boolean hasSetFace = photoMakeup.face != null;

        Logger.info("PhotoMakeupInternal", "[validateState] hasFaceTrackingModels=" + com.renvivel.perfectlib.internal.BuildFlags.hasFaceTracking + ", isFaceDetected=" + isFaceDetected + ", hasSetFace=" + hasSetFace);
        // The face checks apply only in builds with face tracking; otherwise only the main-thread
        // and released checks above run. detectFace is checked before setFace, so with neither
        // done the message names detectFace.
        if (com.renvivel.perfectlib.internal.BuildFlags.hasFaceTracking) {
            if (!isFaceDetected) {
                throw new IllegalStateException("Must call PhotoMakeup#detectFace first.");
            }
            if (!hasSetFace) {
                throw new IllegalStateException("Must call PhotoMakeup#setFace() first.");
            }
        }
    }

    public final void getIntensities(final VtoApplier.IntensitiesCallback intensitiesCallback) {
        ThreadChecks.assertMainThread();
        photoMakeup.checkNotReleased();
        // A null callback throws right away on the caller's thread, while later validation
        // failures reach the callback asynchronously, because there is nothing else to report them
        // to.
        Objects.requireNonNull(intensitiesCallback, "intensitiesCallback can't be null");
        try {
            validateState();
        } catch (Throwable ex) {
            // The failure is posted to the main thread rather than delivered inline, so the
            // callback never runs inside this call.
            app.context.AppContext.runOnMainThread(IntensitiesErrorTask.create(ex, intensitiesCallback));
            return;
        }

        Logger.info("PhotoMakeupInternal", "[getIntensities] start");

        ListenableFutureTask task = PhotoEffects.getIntensitiesTask(makeupSession, effectRepository);
        // Queued on the GL thread immediately; TaskSingles.from only wraps the task's future, so
        // the work starts even if the subscription below is disposed early.
        engine.runOnGlThread(task);

        io.reactivex.disposables.Disposable disposable = TaskSingles.from(
            task,
            ThreadMode.ANY)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(IntensitiesDispatcher.create(intensitiesCallback),
                VtoIntensitiesErrorConsumer.create(intensitiesCallback));

        // Kept with the other subscriptions of this photo in photoMakeup.disposables.
        photoMakeup.disposables.add(disposable);
    }

    /**
     * @throws SkipCallbackException if {@code currentDownloadTaskSN != expectedDownloadTaskSN}.
     */
    public final void checkDownloadTaskSN(int expectedDownloadTaskSN) {
        final int currentDownloadTaskSN = downloadTaskSN.get();
        // Example: two downloads started in a row leave the counter at 2; a stage of the first one
        // checks with 1, throws here, and its error handler logs a warning instead of calling
        // back.
        if (currentDownloadTaskSN != expectedDownloadTaskSN) {
            throw new SkipCallbackException("currentDownloadTaskSN(" + currentDownloadTaskSN + ") != expectedDownloadTaskSN(" + expectedDownloadTaskSN + ")");
        }
    }

    /**
     * @throws SkipCallbackException if {@code currentApplyTaskSN != expectedApplyTaskSN}.
     */
    public final void checkApplyTaskSN(int expectedApplyTaskSN) {
        final int currentApplyTaskSN = applyTaskSN.get();
        // Same rule as checkDownloadTaskSN but for the apply counter; executeApplyResult and
        // applyLook call it just before handing work to the engine.
        if (currentApplyTaskSN != expectedApplyTaskSN) {
            throw new SkipCallbackException("currentApplyTaskSN(" + currentApplyTaskSN + ") != expectedApplyTaskSN(" + expectedApplyTaskSN + ")");
        }
    }

    /**
     * Downloads the mapped VTO settings and applies them.
     */
    public final void downloadAndApplySkusInternal(int expectedDownloadTaskSN,
        int expectedApplyTaskSN,
        List<VtoSetting> vtoSettings,
        EffectConfig effectConfig,
        DownloadCacheStrategy cacheStrategy,
        VtoApplier.ApplyCallback applyCallback,
        InternalCache internalCache,
        ProgressListener protectedVariantApplier) {

        Logger.info("PhotoMakeupInternal", "[downloadAndApplySkusInternal] Start download. vtoSettings=" + com.google.common.collect.Iterables.toString(vtoSettings));
        // groupBy splits settings by whether their skuSetGuid is a SKU set; concatMapSingle
        // downloads one group after the other and toList gathers one result list per group.
        // Example: plain A, set B, plain C become group false [A, C] then group true [B], so two
        // lists arrive at the apply step.
        io.reactivex.disposables.Disposable disposable = io.reactivex.Observable
            .fromIterable(vtoSettings)
            .groupBy(setting -> hasGuid(setting))
            .concatMapSingle(group -> downloadGroup(this,
                        expectedDownloadTaskSN,
                        cacheStrategy,
                        internalCache,
                        protectedVariantApplier, (io.reactivex.observables.GroupedObservable) group))
            .toList()
            .observeOn(applyExecutor)
            .flatMap(EffectApplyDownloadedSettingsFunction.create(this,
                        expectedApplyTaskSN,
                        vtoSettings,
                        effectConfig))
            .flatMap(RenderBitmapFunction.create(this))
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(bitmap -> onDownloadAndApplySkusSuccess(applyCallback, (Bitmap) bitmap),
                VtoApplyErrorConsumer.create(vtoSettings,
                        applyCallback));

        photoMakeup.disposables.add(disposable);
    }

    public final void clearAllEffects(final VtoApplier.ApplyCallback callback) {
        ThreadChecks.assertMainThread();
        photoMakeup.checkNotReleased();
        Objects.requireNonNull(callback, "callback can't be null");
        try {
            validateState();
        } catch (Throwable ex) {
            app.context.AppContext.runOnMainThread(ApplyClearAllErrorRunnable.create(ex, callback));
            return;
        }

        Logger.info("PhotoMakeupInternal", "[clearAllEffects] start");

        // defer postpones building the clear commands until subscription, and subscribeOn moves
        // that work onto the io scheduler instead of the main thread.
        io.reactivex.disposables.Disposable disposable = io.reactivex.Single.defer(() -> executeClearAllEffects(this))
            .flatMap(bitmap -> renderAllClearedBitmap(this, (Bitmap) bitmap))
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(BitmapConsumer.create(callback),
                ApplyClearAllEffectsErrorConsumer.create(callback));

        photoMakeup.disposables.add(disposable);
    }

    public final void setReshapeIntensities(final Map<ReshapeEffect, Integer> intensities, final VtoApplier.ApplyCallback callback) {
        ThreadChecks.assertMainThread();
        photoMakeup.checkNotReleased();
        Objects.requireNonNull(intensities, "intensities can't be null");
        Objects.requireNonNull(callback, "callback can't be null");
        try {
            validateState();
        } catch (Throwable ex) {
            app.context.AppContext.runOnMainThread(ErrorRunnable.create(ex, callback));
            return;
        }

        Logger.info("PhotoMakeupInternal", "[setReshapeIntensities] start");

        io.reactivex.disposables.Disposable disposable = io.reactivex.Single
            .fromCallable(VtoSettingsCallable.create(this, intensities))
            .subscribeOn(applyExecutor)
            .flatMap(list -> executeCommandForList(this, (List) list))
            .flatMap(BitmapConverter.create(this))
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(BitmapReshapeSuccessConsumer.create(callback),
                VtoSetReshapeIntensitiesErrorConsumer.create(callback));

        photoMakeup.disposables.add(disposable);
    }

    /**
     * Unlike most other requests this one skips validateState, so reshape ids can be queried
     * before a face is detected or set.
     */
    public final void getReshapeEffectIds(final VtoApplier.ReshapeEffectIdCallback callback) {
        ThreadChecks.assertMainThread();
        photoMakeup.checkNotReleased();
        Objects.requireNonNull(callback, "reshapeEffectIdCallback can't be null");

        Logger.info("PhotoMakeupInternal", "[getReshapeEffectIds] start");

        // The task is queued on the GL thread at once; deferTask only wraps its future when the
        // Single is subscribed.
        ListenableFutureTask<List<ReshapeEffectId>> reshapeTask = PhotoEffects.getReshapeEffectIdsTask(effectRepository);
        engine.runOnGlThread(reshapeTask);

        io.reactivex.disposables.Disposable disposable = io.reactivex.Single.defer(() -> deferTask(reshapeTask))
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(VtoReshapeIdsConsumer.create(callback),
                ReshapeEffectIdErrorConsumer.create(callback));

        photoMakeup.disposables.add(disposable);
    }

    public final void getReshapeIntensities(final VtoApplier.ReshapeIntensitiesCallback callback) {
        ThreadChecks.assertMainThread();
        photoMakeup.checkNotReleased();
        Objects.requireNonNull(callback, "reshapeIntensitiesCallback can't be null");
        try {
            validateState();
        } catch (Throwable ex) {
            app.context.AppContext.runOnMainThread(ReshapeIntensitiesErrorRunnable.create(ex, callback));
            return;
        }

        Logger.info("PhotoMakeupInternal", "[getReshapeIntensities] start");

        // The callable runs on the GL thread inside a ListenableFutureTask, and SourceLoadCallable
        // exposes its result to the Single below.
        ListenableFutureTask task = ListenableFutureTask.create(EffectSetupCallable.create(this));
        engine.runOnGlThread(task);

        io.reactivex.disposables.Disposable disposable = io.reactivex.Single.defer(SourceLoadCallable.create(task))
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(ReshapeIntensitiesSuccessConsumer.create(callback),
                ReshapeIntensitiesErrorConsumer.create(callback));

        photoMakeup.disposables.add(disposable);
    }

    public final void setIntensities(final Map<PerfectEffect, int[]> intensities, final VtoApplier.ApplyCallback callback) {
        ThreadChecks.assertMainThread();
        photoMakeup.checkNotReleased();
        Objects.requireNonNull(intensities, "intensities can't be null");
        Objects.requireNonNull(callback, "callback can't be null");
        try {
            validateState();
        } catch (Throwable ex) {
            app.context.AppContext.runOnMainThread(ApplyIntensitiesFailureRunnable.create(ex, callback));
            return;
        }

        Logger.info("PhotoMakeupInternal", "[setIntensities] start. intensities=" + intensities);

        // Builds the intensity command on the GL thread; the resulting command is applied in a
        // second step by executeCommand once it is back on the io scheduler.
        ListenableFutureTask task = ListenableFutureTask.create(NrIntensityCommandCallable.create(this, intensities));
        engine.runOnGlThread(task);

        io.reactivex.disposables.Disposable disposable = io.reactivex.Single.defer(ObserveApplyTaskCallable.create(task))
            .observeOn(io.reactivex.schedulers.Schedulers.io())
            .map(command -> (EffectCatalog.Command) command)
            .flatMap(command -> executeCommand(this, (EffectCatalog.Command) command))
            .flatMap(BitmapIntensityRenderMapper.create(this))
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(BitmapIntensitiesSuccessConsumer.create(callback),
                EffectErrorConsumer.create(callback));

        photoMakeup.disposables.add(disposable);
    }

    public final void applySkus(final List<VtoSetting> vtoSettings, final EffectConfig effectConfig, final VtoApplier.ApplyCallback callback) {
        ThreadChecks.assertMainThread();
        photoMakeup.checkNotReleased();
        Objects.requireNonNull(vtoSettings, "vtoSettings can't be null");
        Objects.requireNonNull(effectConfig, "effectConfig can't be null");
        Objects.requireNonNull(callback, "callback can't be null");

        try {
            validateState();
        } catch (Throwable ex) {
            app.context.AppContext.runOnMainThread(ApplySkusErrorRunnable.create(ex, callback));
            return;
        }

        // Copies the list so later changes by the caller cannot affect the request; Guava's copyOf
        // throws NullPointerException if any element is null.
        final com.google.common.collect.ImmutableList copiedVtoSettings = com.google.common.collect.ImmutableList.copyOf(vtoSettings);
        Logger.info("PhotoMakeupInternal", "[applySkus] copiedVtoSettings=" + com.google.common.collect.Iterables.toString(copiedVtoSettings));

        // Taken before the pipeline starts, so a later request bumps the counter past this value
        // and the apply stage for this request then fails its check and is skipped.
        final int expectedApplyTaskSN = applyTaskSN.incrementAndGet();

        io.reactivex.Single vtoSettingSingle;
        io.reactivex.functions.Function mapper;
        // In preview mode each setting goes through mapVtoSetting one at a time, in list order,
        // before being applied; otherwise ApplyEffectUtility handles settings without a SKU GUID
        // and the results are applied directly.
        if (PerfectLib.configuration.previewMode) {
            vtoSettingSingle = io.reactivex.Observable.fromIterable(copiedVtoSettings)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .concatMapSingle(setting -> mapVtoSetting((VtoSetting) setting))
                .toList();

            mapper = EffectConfigApplyMappedFunction.create(this, expectedApplyTaskSN, effectConfig);
        } else {
            vtoSettingSingle = ApplyEffectUtility.handleNoSkuGuidSettings(copiedVtoSettings, false);
            mapper = EffectListMapper.create(this, expectedApplyTaskSN, effectConfig);
        }

        // Both branches feed a Single of settings into their mapper, which applies them with this
        // request's sequence number before the bitmap is rendered.
        io.reactivex.disposables.Disposable disposable = vtoSettingSingle
            .flatMap(mapper)
            .flatMap(BitmapSkuRenderProcessor.create(this))
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(ApplyBitmapConsumer.create(callback),
                ApplyErrorConsumer.create(callback));

        photoMakeup.disposables.add(disposable);
    }

    public final void applyEffectIds(final List<EffectId> effectIds,
        final List<ReshapeEffectId> reshapeEffectIds,
        final boolean funStickerProcessing,
        final VtoApplier.ApplyCallback callback,
        final VtoApplier.FunStickerActionHintCallback funStickerActionHintCallback) {

        ThreadChecks.assertMainThread();
        photoMakeup.checkNotReleased();
        Objects.requireNonNull(effectIds, "effectIds can't be null");
        Objects.requireNonNull(reshapeEffectIds, "reshapeEffectIds can't be null");
        Objects.requireNonNull(callback, "callback can't be null");

        try {
            validateState();
        } catch (Throwable ex) {
            app.context.AppContext.runOnMainThread(ApplyErrorRunnable.create(ex, callback));
            return;
        }

        Logger.info("PhotoMakeupInternal", "[applyEffectIds] start");

        // Captured before any work starts, so a later applyEffectIds or switchFace call supersedes
        // this one at its apply-number check.
        final int expectedApplyTaskSN = applyTaskSN.incrementAndGet();

        io.reactivex.Single bitmapSingle;
        // Preview mode resolves every effect id in order with EffectIdResolveFunction before
        // applying; otherwise the ids go to FunStickerCall unchanged, deferred and subscribed on
        // the io scheduler.
        if (PerfectLib.configuration.previewMode) {
            bitmapSingle = io.reactivex.Observable
                .fromIterable(effectIds)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .concatMapSingle(EffectIdResolveFunction.getInstance())
                .toList()
                .flatMap(FunStickerListFunction.create(this, expectedApplyTaskSN, funStickerProcessing, reshapeEffectIds, funStickerActionHintCallback));
        } else {
            bitmapSingle = io.reactivex.Single
                .defer(FunStickerCall.create(this, expectedApplyTaskSN, funStickerProcessing, effectIds, reshapeEffectIds, funStickerActionHintCallback))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
        }

        // Every branch produces a Single of the applied bitmap, which NrBitmapFunction processes
        // before the callback receives it on the main thread.
        io.reactivex.disposables.Disposable disposable = bitmapSingle
            .flatMap(NrBitmapFunction.create(this))
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(BitmapApplyConsumer.create(callback),
                e -> onApplyEffectIdsError(callback, (Throwable) e));

        photoMakeup.disposables.add(disposable);
    }

    /**
     * Replays the ids stored for the chosen face and returns a Single instead of calling back, so
     * validation errors come out as Single.error rather than a post to the main thread.
     */
    public final io.reactivex.Single<Bitmap> switchFace(int faceIndex) {
        try {
            validateState();
        } catch (Throwable throwable) {
            return io.reactivex.Single.error(throwable);
        }
        // Set before the replay starts, because composeFaceBitmap stores the result under
        // photoMakeup.faceIndex when the replay finishes.
        photoMakeup.faceIndex = faceIndex;
        ApplyEffectIdsInfo applyEffectIdsInfo = applyInfos.get(faceIndex);
        // Only indexes 0 to 3 have an entry; any other index throws here, synchronously, instead
        // of producing an error Single.
        Objects.requireNonNull(applyEffectIdsInfo, "applyEffectIdsInfo can't be null");
        final int expectedApplyTaskSN = applyTaskSN.incrementAndGet();
        io.reactivex.Single bitmapSingle;
        // Preview mode re-resolves each stored id with mapEffectId before replaying; otherwise the
        // stored ids are replayed as they are on the io scheduler.
        if (PerfectLib.configuration.previewMode) {
            bitmapSingle = io.reactivex.Observable.fromIterable(applyEffectIdsInfo.effectIds)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .concatMapSingle(effectId -> mapEffectId(effectId))
                .toList()
                .flatMap(IterableMapper.create(this, expectedApplyTaskSN, applyEffectIdsInfo));
        } else {
            bitmapSingle = io.reactivex.Single.defer(ApplyEffectIdsCallable.create(this, expectedApplyTaskSN, applyEffectIdsInfo)).subscribeOn(io.reactivex.schedulers.Schedulers.io());
        }
        // The replayed bitmap is handed to BitmapFunction before the caller sees it.
        return bitmapSingle.flatMap(BitmapFunction.create(this));
    }

    public final void clearEffects(final PerfectEffect perfectEffect,
        final VtoApplier.ApplyCallback applyCallback,
        final VtoApplier.FunStickerActionHintCallback funStickerActionHintCallback) {

        // Wraps the single effect in a list so it can reuse the list-based command path shared
        // with setReshapeIntensities.
        final List<PerfectEffect> perfectEffects = Collections.singletonList(perfectEffect);

        ThreadChecks.assertMainThread();
        photoMakeup.checkNotReleased();
        Objects.requireNonNull(perfectEffects, "perfectEffects can't be null");
        Objects.requireNonNull(applyCallback, "callback can't be null");

        try {
            validateState();
        } catch (Throwable ex) {
            app.context.AppContext.runOnMainThread(ErrorNotifyRunnable.create(ex, applyCallback));
            return;
        }

        Logger.info("PhotoMakeupInternal", "[clearEffects] perfectEffects=" + perfectEffects);

        io.reactivex.disposables.Disposable disposable = io.reactivex.Single
            .defer(() -> executeCommandForList(this, com.google.common.collect.FluentIterable.from(perfectEffects).filter(EffectValidPredicate.getInstance()).toList()))
            .flatMap(BitmapDecodeFunction.create(this))
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(BitmapClearEffectsSuccessConsumer.create(applyCallback),
                e -> onClearEffectsError(applyCallback, (Throwable) e));

        photoMakeup.disposables.add(disposable);
    }

    public final void getEffectIds(final VtoApplier.EffectIdCallback effectIdCallback) {
        ThreadChecks.assertMainThread();
        photoMakeup.checkNotReleased();
        Objects.requireNonNull(effectIdCallback, "effectIdCallback can't be null");

        try {
            validateState();
        } catch (Throwable ex) {
            app.context.AppContext.runOnMainThread(EffectIdErrorRunnable.create(ex, effectIdCallback));
            return;
        }

        Logger.info("PhotoMakeupInternal", "[getEffectIds] start");

        // subscribeOn runs the lookup on the io scheduler and observeOn delivers the list to the
        // callback on the main thread.
        io.reactivex.Single<List<EffectId>> single = getAllEffectIds()
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());

        io.reactivex.disposables.Disposable disposable = single.subscribe(EffectIdListConsumer.create(effectIdCallback),
            EffectIdErrorConsumer.create(effectIdCallback));

        photoMakeup.disposables.add(disposable);
    }

    public final void getProductIds(final VtoApplier.ProductIdCallback productIdCallback) {
        ThreadChecks.assertMainThread();
        photoMakeup.checkNotReleased();
        Objects.requireNonNull(productIdCallback, "productIdCallback can't be null");
        try {
            validateState();
        } catch (Throwable ex) {
            app.context.AppContext.runOnMainThread(ProductIdErrorRunnable.create(ex, productIdCallback));
            return;
        }
        Logger.info("PhotoMakeupInternal", "[getProductIds] start");

        // Returns a runnable paired with the future it will fill; the runnable is only queued on
        // the GL thread inside defer, so nothing runs until the Single is subscribed.
        Pair pair = PhotoEffects.getProductIds(
            EffectCatalog.BEAUTY_MODES,
            effectRepository,
            PerfectLib.configuration.previewMode);

        // pair.first is treated as the work to run and pair.second as the future whose result is
        // emitted.
        io.reactivex.disposables.Disposable disposable = io.reactivex.Single.defer(() -> submitProductIdTask(this, (Runnable) pair.first, (ListenableFuture) pair.second))
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(ProductIdConsumer.create(productIdCallback),
                EffectProductIdsErrorConsumer.create(productIdCallback));

        photoMakeup.disposables.add(disposable);
    }

    /**
     * The fields cross over: the effect's product GUID takes the result's skuGuid and its SKU GUID
     * takes the result's skuItemGuid; every other field is carried over from the input by the
     * builder.
     */
    public static EffectId applyProductSkuToEffectId(EffectId effectId, mapping.ProductMappingDatabase.VtoSettingResult sku) {
        return EffectId.toBuilder(effectId)
            .setProductGuid(sku.skuGuid)
            .setSkuGuid(sku.skuItemGuid)
            .build();
    }

    /**
     * Same field mapping as applyProductSkuToEffectId, applied to a VTO setting.
     */
    public static VtoSetting withProductSkuInfo(VtoSetting vtoSetting, mapping.ProductMappingDatabase.VtoSettingResult sku) {
        return VtoSetting.builder(vtoSetting)
            .setProductGuid(sku.skuGuid)
            .setSkuGuid(sku.skuItemGuid)
            .build();
    }

    /**
     * Applies a look that is already stored locally; unlike downloadAndApplyLook it does not bump
     * the download counter or create a cancelable.
     */
    public final void applyLookGuid(final String lookGuid,
        final VtoApplier.DownloadAndApplyCallback callback,
        final VtoApplier.FunStickerActionHintCallback funStickerActionHintCallback) {

        ThreadChecks.assertMainThread();
        photoMakeup.checkNotReleased();
        Objects.requireNonNull(lookGuid, "lookGuid can't be null");
        Objects.requireNonNull(callback, "callback can't be null");

        try {
            validateState();
        } catch (Throwable ex) {
            app.context.AppContext.runOnMainThread(ErrorLookGuidCallbackRunnable.create(ex, callback));
            return;
        }

        Logger.info("PhotoMakeupInternal", "applyLookGuid::lookGuid=" + lookGuid);
        Logger.info("PhotoMakeupInternal", "[applyLookByGuid] Start apply. lookGuid=" + lookGuid);

        // Only the apply counter changes, so a running download keeps its download stages but
        // loses to this request at any later apply-number check.
        final int expectedApplyTaskSN = applyTaskSN.incrementAndGet();

        io.reactivex.disposables.Disposable disposable = io.reactivex.Single
            .fromCallable(EffectFindLookCallable.create(lookGuid))
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(applyExecutor)
            .compose(single -> applyLookTransformer(this, expectedApplyTaskSN, lookGuid, single))
            .flatMap(BitmapMapper.create(this))
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(BitmapCallbackConsumer.create(lookGuid, callback),
                e -> onApplyLookByGuidError(lookGuid, callback, (Throwable) e));

        photoMakeup.disposables.add(disposable);
    }

    /**
     * Applies already mapped settings through PhotoEffects, then composes DetectRequestFactory
     * with the apply number captured by the request and fun-sticker processing turned off.
     */
    public final io.reactivex.Single<Bitmap> applyVtoSettings(final int expectedApplyTaskSN,
        final List<VtoSetting> mappedVtoSettings,
        final EffectConfig effectConfig) {

        return PhotoEffects
            .applyVtoSettings(effectCatalog,
                effectRepository,
                0,
                0,
                mappedVtoSettings,
                effectConfig)
            .compose(DetectRequestFactory.create(this,
                false,
                expectedApplyTaskSN));
    }

    /**
     * Splits the ids by type and passes only those that are not FUN_STICKER to
     * PhotoEffects.applyEffectIds. Example: ids for lipstick, a fun sticker and eyeliner yield
     * lipstick and eyeliner in their original order.
     */
    public final io.reactivex.Single<Bitmap> applyEffectIdsInternal(final int expectedApplyTaskSN,
        final boolean funStickerProcessing,
        final Iterable<EffectId> effectIds,
        final Iterable<ReshapeEffectId> reshapeEffectIds) {

        final Collection<EffectId> nonFunStickerEffectIds = new ArrayList<>();
        final List<EffectId> funStickerEffectIds = new ArrayList<>();

        for (EffectId effectId : effectIds) {
            // Enum constants are singletons, so comparing with != is enough to tell the
            // fun-sticker type apart.
            if (effectId.type != PerfectEffect.FUN_STICKER) {
                nonFunStickerEffectIds.add(effectId);
            } else {
                funStickerEffectIds.add(effectId);
            }
        }

        // The caller's funStickerProcessing flag is passed both to PhotoEffects and to
        // DetectRequestFactory along with the apply number.
        return PhotoEffects.applyEffectIds(effectCatalog,
                effectRepository,
                funStickerProcessing,
                nonFunStickerEffectIds,
                reshapeEffectIds,
                0,
                0)
            .compose(DetectRequestFactory.create(this,
                funStickerProcessing,
                expectedApplyTaskSN));
    }

    public final Cancelable downloadAndApplyLook(final String lookGuid,
        final DownloadCacheStrategy cacheStrategy,
        final VtoApplier.DownloadAndApplyCallback callback,
        final VtoApplier.FunStickerActionHintCallback funStickerActionHintCallback) {

        ThreadChecks.assertMainThread();
        photoMakeup.checkNotReleased();
        Objects.requireNonNull(lookGuid, "lookGuid can't be null");
        Objects.requireNonNull(cacheStrategy, "cacheStrategy can't be null");
        Objects.requireNonNull(callback, "callback can't be null");

        try {
            validateState();
        } catch (Throwable ex) {
            app.context.AppContext.runOnMainThread(ErrorCallbackRunnable.create(ex, callback));
            // Nothing was started, so the empty cancelable is returned and the error reaches the
            // callback through app.context.AppContext::runOnMainThread.
            return InternalCache.EMPTY;
        }

        Logger.info("PhotoMakeupInternal", "downloadAndApplyLook::lookGuid=" + lookGuid);
        Logger.info("PhotoMakeupInternal", "[downloadAndApplyLookInternal] Start checking. lookGuid=" + lookGuid);

        // Both counters move, so this request supersedes older downloads at their download-number
        // checks and older applies at their apply-number checks.
        final int expectedDownloadTaskSN = downloadTaskSN.incrementAndGet();
        final int expectedApplyTaskSN = applyTaskSN.incrementAndGet();

        // The previous cancelable is cancelled before the new one replaces it, so the earlier
        // download is stopped and only this request stays reachable through currentCancelable.
        currentCancelable.cancel();
        final InternalCache cancelable = new InternalCache("downloadAndApplyLook");
        currentCancelable = cancelable;
        // The new cancelable is passed to LookHandler.cancelOnReleased, which takes it before the
        // download starts.
        LookHandler.cancelOnReleased(cancelable);

        io.reactivex.disposables.Disposable disposable = io.reactivex.Single
            .fromCallable(DownloadAndApplyCallable.create(this, expectedDownloadTaskSN, lookGuid, cacheStrategy, callback, cancelable))
            .subscribeOn(downloadExecutor)
            .observeOn(applyExecutor)
            .compose(single -> applyLookTransformer(this, expectedApplyTaskSN, lookGuid, single))
            .flatMap(BitmapResultFunction.create(this))
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(DownloadedBitmapConsumer.create(lookGuid, callback),
                ErrorCallbackConsumer.create(lookGuid, callback));

        photoMakeup.disposables.add(disposable);

        // Returned at once while the work continues in the background; the caller can cancel the
        // download through it.
        return cancelable;
    }

    /**
     * Cancels the running task, if any, and creates a new cancelable for the new task.
     */
    public final Cancelable downloadAndApplySkus(final List<VtoSetting> vtoSettings,
        final EffectConfig effectConfig,
        final DownloadCacheStrategy cacheStrategy,
        final VtoApplier.ApplyCallback callback,
        final ProgressListener protectedVariantApplier) {

        ThreadChecks.assertMainThread();
        photoMakeup.checkNotReleased();
        Objects.requireNonNull(vtoSettings, "vtoSettings can't be null");
        Objects.requireNonNull(effectConfig, "effectConfig can't be null");
        Objects.requireNonNull(cacheStrategy, "cacheStrategy can't be null");
        Objects.requireNonNull(callback, "callback can't be null");

        try {
            validateState();
        } catch (Throwable ex) {
            app.context.AppContext.runOnMainThread(ApplyDownloadSkusErrorRunnable.create(ex, callback));
            return InternalCache.EMPTY;
        }

        // The listener is wrapped by ApplyEffectUtility before use, and the wrapped one is what
        // reaches every download stage.
        final ProgressListener actualProtectedVariantApplier = ApplyEffectUtility.wrapProgressListener(protectedVariantApplier);

        final com.google.common.collect.ImmutableList copiedVtoSettings = com.google.common.collect.ImmutableList.copyOf(vtoSettings);
        Logger.info("PhotoMakeupInternal", "[downloadAndApplySkus] copiedVtoSettings=" + com.google.common.collect.Iterables.toString(copiedVtoSettings));

        // Same pair of counter bumps as downloadAndApplyLook, captured before any mapping or
        // download starts.
        final int expectedDownloadTaskSN = downloadTaskSN.incrementAndGet();
        final int expectedApplyTaskSN = applyTaskSN.incrementAndGet();

        // The earlier request's cancelable is cancelled first, then this request's cancelable
        // becomes current and is passed to SkuHandler.cancelOnReleased.
        currentCancelable.cancel();
        final InternalCache cancelable = new InternalCache("downloadAndApplySkus");
        currentCancelable = cancelable;
        SkuHandler.cancelOnReleased(cancelable);

        io.reactivex.Single vtoSettingSingle;
        io.reactivex.functions.Consumer onSuccessAction;
        io.reactivex.functions.Consumer onErrorAction;

        // Preview mode resolves each setting with resolveVtoSetting in order and passes the mapped
        // list on through onVtoSettingsMapped; otherwise settings without a SKU GUID are handled
        // by ApplyEffectUtility and the list goes on through onProductGuidsFound.
        if (PerfectLib.configuration.previewMode) {
            vtoSettingSingle = io.reactivex.Observable.fromIterable(copiedVtoSettings)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .concatMapSingle(setting -> resolveVtoSetting((VtoSetting) setting))
                .toList();

            onSuccessAction = list -> onVtoSettingsMapped(this,
                expectedDownloadTaskSN,
                expectedApplyTaskSN,
                effectConfig,
                cacheStrategy,
                callback,
                cancelable,
                actualProtectedVariantApplier,
                (List) list);

            // Mapping failures are logged and posted to the callback on the main thread; this
            // stage does not filter SkipCallbackException.
            onErrorAction = e -> onMappingSkusFailed(copiedVtoSettings, callback, (Throwable) e);
        } else {
            vtoSettingSingle = ApplyEffectUtility.handleNoSkuGuidSettings(copiedVtoSettings, true);

            onSuccessAction = list -> onProductGuidsFound(this,
                expectedDownloadTaskSN,
                expectedApplyTaskSN,
                effectConfig,
                cacheStrategy,
                callback,
                cancelable,
                actualProtectedVariantApplier,
                (List) list);

            onErrorAction = e -> onFindProductGuidsFailed(copiedVtoSettings, callback, (Throwable) e);
        }

        // This first-stage subscription is stored in the request's own cancelable, not in
        // photoMakeup.disposables; there is no observeOn, so the handlers run on whatever thread
        // the mapping ends on, and the download stage is then started from there.
        cancelable.setDisposables(
            Collections.singletonList(
                vtoSettingSingle.subscribe(onSuccessAction, onErrorAction)));

        return cancelable;
    }

    /**
     * Sends a whole command list to the engine at once and exposes the engine's future as a
     * Single.
     */
    public static io.reactivex.SingleSource executeCommandList(PhotoMakeupInternal internal, EffectCatalog.CommandList commandList) {
        return TaskSingles.from(internal.engine.applyAsync(commandList), ThreadMode.ANY);
    }

    /**
     * Queues the runnable on the GL thread and returns a Single over the paired future, so the
     * Single emits whatever the runnable puts into that future.
     */
    public static io.reactivex.SingleSource submitProductIdTask(PhotoMakeupInternal internal, Runnable runnable, ListenableFuture task) {
        internal.engine.runOnGlThread(runnable);
        return TaskSingles.from(task, ThreadMode.ANY);
    }

    /**
     * Converts the list into one engine command with PhotoEffects.toCommand, then applies it
     * asynchronously.
     */
    public static io.reactivex.SingleSource executeCommandForList(PhotoMakeupInternal internal, List list) {
        return TaskSingles.from(internal.engine.applyAsync(PhotoEffects.toCommand(internal.effectCatalog, internal.effectRepository, list)), ThreadMode.ANY);
    }

    /**
     * Builds the ApplyResult on the thread that emits the list, moves to the apply scheduler, and
     * then hands off to executeApplyResultSingle, where the apply number is checked before the
     * engine is called.
     */
    public static io.reactivex.SingleSource toBitmapSingle(PhotoMakeupInternal internal, boolean funStickerProcessing, int expectedApplyTaskSN, io.reactivex.Single single) {
        return single.map(list -> toApplyResult(internal, funStickerProcessing, (List) list)).observeOn(internal.applyExecutor).compose(applied -> executeApplyResultSingle(internal, expectedApplyTaskSN, applied));
    }

    public static io.reactivex.SingleSource taskToSingle(ListenableFutureTask task) {
        return TaskSingles.from(task, ThreadMode.ANY);
    }

    /**
     * Like the other render helpers, this just runs the bitmap through applyBitmapEffects.
     */
    public static io.reactivex.Single renderClearedBitmap(PhotoMakeupInternal internal, Bitmap bitmap) {
        return internal.applyBitmapEffects(bitmap);
    }

    public static EffectCatalog.Command toIntensityCommand(PhotoMakeupInternal internal, Map map) {
        return PhotoEffects.toIntensityCommand(internal.effectCatalog, map);
    }

    /**
     * Skin and teeth modes skip the product lookup and pass the id through unchanged; every other
     * id is looked up by its product and SKU GUIDs and rebuilt by ApplyFunction.
     */
    public static io.reactivex.SingleSource resolveEffectId(EffectId effectId) {
        if (ApplyEffectUtility.SKIN_AND_TEETH_MODES.contains(effectId.type.beautyMode)) {
            return io.reactivex.Single.just(effectId);
        }
        return ProductMappingUtility.lookupShadeOrProduct(effectId.productGuid, effectId.skuGuid).map(ApplyFunction.create(effectId));
    }

    public static EffectCatalog.Command buildCommand(EffectCatalog.CommandBuilder builder) {
        return builder.build();
    }

    public static io.reactivex.SingleSource executeClearAllEffects(PhotoMakeupInternal internal) {
        // The tracker is emptied before the clear commands are built, so it is empty even if the
        // engine call later fails.
        internal.lookTracker.clear();
        List<EffectCatalog.Command> commands = new ArrayList<>();
        // One clear command for each mode in BEAUTY_MODES, in that set's iteration order, all sent
        // to the engine as a single command list.
        for (MakeupType beautyMode : EffectCatalog.BEAUTY_MODES) {
            commands.add(internal.effectCatalog.createClearCommand(beautyMode));
        }
        return TaskSingles.from(internal.engine.applyAsync(new EffectCatalog.CommandList(commands)), ThreadMode.ANY);
    }

    public static EffectCatalog.CommandList toCommandList(List list) {
        // Collections2.transform returns a lazy view, so build() runs on each builder every time
        // the list is iterated, not just once here.
        return new EffectCatalog.CommandList(com.google.common.collect.Collections2.transform(list, builder -> buildCommand((EffectCatalog.CommandBuilder) builder)));
    }

    public static io.reactivex.SingleSource applyMappedVtoSettings(PhotoMakeupInternal internal, int expectedApplyTaskSN, EffectConfig effectConfig, List list) {
        return internal.applyVtoSettings(expectedApplyTaskSN, list, effectConfig);
    }

    /**
     * Checks the download number before starting, so a superseded look download does no network
     * work; the download Single is turned into a future and its value is taken through
     * TaskResults.await.
     */
    public static MakeupData.LookCollection downloadLookData(PhotoMakeupInternal internal, int expectedDownloadTaskSN, String lookGuid,
            DownloadCacheStrategy cacheStrategy, VtoApplier.DownloadAndApplyCallback callback, InternalCache cancelable) {
        internal.checkDownloadTaskSN(expectedDownloadTaskSN);
        Configuration.ImageSource imageSource = internal.imageSource;
        // The callback's downloadProgress method is adapted into the ProgressListener that
        // ApplyEffectUtility reports progress to.
        return TaskResults.await(ApplyEffectUtility.downloadAndApplyLook(lookGuid, cacheStrategy, imageSource, (app.download2.ProgressListener) callback::downloadProgress, cancelable).toFuture());
    }

    public static io.reactivex.SingleSource deferTask(ListenableFutureTask task) {
        return TaskSingles.from(task, ThreadMode.ANY);
    }

    /**
     * Turns an absent look into LookNotFoundException carrying the GUID, which then reaches the
     * caller's callback as a failure.
     */
    public static MakeupData.LookCollection findLookOrThrow(String lookGuid) {
        com.google.common.base.Optional<MakeupData.LookCollection> look = ApplyEffectUtility.getLookRecordOptional(lookGuid);
        if (!look.isPresent()) {
            throw new LookNotFoundException("Can't find look=" + lookGuid);
        }
        return look.get();
    }

    /**
     * Boxed Boolean because it serves as the groupBy key in downloadAndApplySkusInternal; true
     * means the setting's skuSetGuid names a SKU set.
     */
    public static Boolean hasGuid(VtoSetting setting) {
        return helper.SkuSetHelper.isSkuSet(setting.skuSetGuid);
    }

    public static String getGuid(VtoSetting setting) {
        return setting.skuSetGuid;
    }

    public static List toReshapeList(PhotoMakeupInternal internal, Map map) {
        return PhotoEffects.toReshapeList(internal.effectCatalog, internal.effectRepository, map);
    }

    /**
     * Checks the download number first, then downloads every listed SKU set in one call at NORMAL
     * priority, and returns the value obtained through TaskResults.await.
     */
    public static List downloadSkusByGuid(PhotoMakeupInternal internal, int expectedDownloadTaskSN, DownloadCacheStrategy cacheStrategy,
            InternalCache cancelable, List guids) {
        internal.checkDownloadTaskSN(expectedDownloadTaskSN);
        return (List) TaskResults.await(ApplyEffectUtility.downloadSkuSets(guids, cacheStrategy, internal.imageSource, cancelable, app.download2.NetworkTaskManager.Priority.NORMAL, false).toFuture());
    }

    public static Map collectReshapeIntensities(PhotoMakeupInternal internal) {
        com.google.common.collect.ImmutableMap.Builder builder = com.google.common.collect.ImmutableMap.builder();
        // Only effects whose beauty mode is in the repository are included, so an empty repository
        // yields an empty map; every enum constant is a distinct key, so the map builder never
        // sees a duplicate.
        for (ReshapeEffect effect : ReshapeEffect.values()) {
            MakeupType beautyMode = effect.beautyMode;
            if (internal.effectRepository.contains(beautyMode)) {
                // The stored intensity is passed through getValidIntensity before it goes into the
                // map.
                builder.put(effect, effect.getValidIntensity(internal.effectRepository.getIntensity(beautyMode)));
            }
        }
        return builder.build();
    }

    /**
     * Continues downloadAndApplySkus in preview mode with the counter values captured at request
     * time, so a newer request started during mapping makes the first download check throw.
     */
    public static void onVtoSettingsMapped(PhotoMakeupInternal internal, int expectedDownloadTaskSN, int expectedApplyTaskSN,
            EffectConfig effectConfig, DownloadCacheStrategy cacheStrategy, VtoApplier.ApplyCallback callback,
            InternalCache cancelable, ProgressListener variantApplier, List list) {
        Logger.info("PhotoMakeupInternal",
                "[downloadAndApplySkus] vtoSettings are mapped. mappedVtoSettings=" + com.google.common.collect.Iterables.toString(list));
        internal.downloadAndApplySkusInternal(expectedDownloadTaskSN, expectedApplyTaskSN, list, effectConfig, cacheStrategy, callback, cancelable, variantApplier);
    }

    /**
     * Logs and forwards the result; like the other success handlers it runs on the main thread
     * because the pipeline observes there.
     */
    public static void onSetIntensitiesSuccess(VtoApplier.ApplyCallback callback, Bitmap bitmap) {
        Logger.info("PhotoMakeupInternal", "[setIntensities] complete");
        callback.onSuccess(bitmap);
    }

    public static void onSetIntensitiesError(VtoApplier.ApplyCallback callback, Throwable e) {
        // SkipCallbackException marks a request that a newer one superseded; it is logged as a
        // warning and the callback is not called, so the superseded caller receives neither
        // success nor failure.
        if (e instanceof SkipCallbackException) {
            Logger.warn("PhotoMakeupInternal", "[setIntensities] task canceled.", e);
            return;
        }
        Logger.error("PhotoMakeupInternal", "[setIntensities] failed", e);
        callback.onFailure(e);
    }

    /**
     * Success handler for applyLookGuid; the bitmap has already been through applyBitmapEffects.
     */
    public static void onApplyLookByGuidSuccess(String lookGuid, VtoApplier.DownloadAndApplyCallback callback, Bitmap bitmap) {
        Logger.info("PhotoMakeupInternal", "[applyLookByGuid] Look applied. lookGuid=" + lookGuid);
        callback.onSuccess(bitmap);
    }

    /**
     * Same skip rule as the other error handlers; any other error is logged with the look GUID and
     * passed to the callback.
     */
    public static void onApplyLookByGuidError(String lookGuid, VtoApplier.DownloadAndApplyCallback callback, Throwable e) {
        if (e instanceof SkipCallbackException) {
            Logger.warn("PhotoMakeupInternal", "[applyLookByGuid] task canceled. lookGuid=" + lookGuid, e);
            return;
        }
        Logger.error("PhotoMakeupInternal", "[applyLookByGuid] onFailure. lookGuid=" + lookGuid, e);
        callback.onFailure(e);
    }

    /**
     * Counterpart of onVtoSettingsMapped for non-preview mode, with the same captured counter
     * values and the same download pipeline.
     */
    public static void onProductGuidsFound(PhotoMakeupInternal internal, int expectedDownloadTaskSN, int expectedApplyTaskSN,
            EffectConfig effectConfig, DownloadCacheStrategy cacheStrategy, VtoApplier.ApplyCallback callback,
            InternalCache cancelable, ProgressListener variantApplier, List list) {
        Logger.info("PhotoMakeupInternal",
                "[downloadAndApplySkus] product GUIDs are found. mappedVtoSettings=" + com.google.common.collect.Iterables.toString(list));
        internal.downloadAndApplySkusInternal(expectedDownloadTaskSN, expectedApplyTaskSN, list, effectConfig, cacheStrategy, callback, cancelable, variantApplier);
    }

    /**
     * Logs and forwards without the SkipCallbackException filter, for errors that are already
     * known to be real failures.
     */
    public static void postSetIntensitiesFailure(Throwable e, VtoApplier.ApplyCallback callback) {
        Logger.error("PhotoMakeupInternal", "[setIntensities] failed", e);
        callback.onFailure(e);
    }

    /**
     * Stores the current time as the usage timestamp of the look in YMKDatabase, then adds the
     * look to the tracker.
     */
    public static void recordLookUsage(PhotoMakeupInternal internal, String lookGuid) {
        UsageRecorder.updateTimestamp(YMKDatabase.getInstance(), lookGuid, System.currentTimeMillis());
        internal.lookTracker.add(lookGuid);
    }

    public static void postApplyLookGuidFailure(Throwable e, VtoApplier.DownloadAndApplyCallback callback) {
        Logger.error("PhotoMakeupInternal", "[applyLookGuid] failed", e);
        callback.onFailure(e);
    }

    public static void onSetReshapeIntensitiesSuccess(VtoApplier.ApplyCallback callback, Bitmap bitmap) {
        Logger.info("PhotoMakeupInternal", "[setReshapeIntensities] complete");
        callback.onSuccess(bitmap);
    }

    /**
     * Logs the original settings with the error before posting it.
     */
    public static void onMappingSkusFailed(com.google.common.collect.ImmutableList vtoSettings, VtoApplier.ApplyCallback callback, Throwable e) {
        Logger.error("PhotoMakeupInternal", "[downloadAndApplySkus] mapping SKUs failed. vtoSettings=" + com.google.common.collect.Iterables.toString(vtoSettings), e);
        // Unlike the plain error handlers, this one delivers the failure through app.context.AppContext::runOnMainThread
        // instead of calling the callback directly.
        app.context.AppContext.runOnMainThread(FailureNotifier.create(callback, e));
    }

    /**
     * Follows the same skip-or-forward rule as onSetIntensitiesError, for reshape intensities.
     */
    public static void onSetReshapeIntensitiesError(VtoApplier.ApplyCallback callback, Throwable e) {
        if (e instanceof SkipCallbackException) {
            Logger.warn("PhotoMakeupInternal", "[setReshapeIntensities] task canceled.", e);
            return;
        }
        Logger.error("PhotoMakeupInternal", "[setReshapeIntensities] failed", e);
        callback.onFailure(e);
    }

    /**
     * Delegates to applyBitmapEffects like the other render helpers.
     */
    public static io.reactivex.Single renderAllClearedBitmap(PhotoMakeupInternal internal, Bitmap bitmap) {
        return internal.applyBitmapEffects(bitmap);
    }

    public static void onGetEffectIdsError(VtoApplier.EffectIdCallback callback, Throwable e) {
        Logger.error("PhotoMakeupInternal", "[getEffectIds] failed", e);
        callback.onFailure(e);
    }

    /**
     * SKU-set settings pass through unchanged; any other setting is looked up by product and SKU
     * GUID and rebuilt with toResolvedVtoSetting.
     */
    public static io.reactivex.SingleSource resolveVtoSetting(VtoSetting setting) {
        if (helper.SkuSetHelper.isSkuSet(setting.skuSetGuid)) {
            return io.reactivex.Single.just(setting);
        }
        return ProductMappingUtility.lookupShadeOrProduct(setting.productGuid, setting.skuGuid).map(sku -> toResolvedVtoSetting(setting, sku));
    }

    public static void onGetEffectIdsSuccess(VtoApplier.EffectIdCallback callback, List list) {
        Logger.info("PhotoMakeupInternal", "[getEffectIds] success");
        callback.onSuccess(list);
    }

    /**
     * Wraps a future task in a Single without starting it; the task has to be run elsewhere, as
     * the request methods do on the GL thread.
     */
    public static io.reactivex.SingleSource wrapTask(ListenableFutureTask task) {
        return TaskSingles.from(task, ThreadMode.ANY);
    }

    public static void onApplyEffectIdsSuccess(VtoApplier.ApplyCallback callback, Bitmap bitmap) {
        Logger.info("PhotoMakeupInternal", "[applyEffectIds] success");
        callback.onSuccess(bitmap);
    }

    /**
     * Identity function that returns the same bitmap object.
     */
    public static Bitmap keepBitmap(Bitmap bitmap) {
        return bitmap;
    }

    /**
     * Superseded queries are logged and dropped; anything else reaches the callback.
     */
    public static void onGetIntensitiesError(VtoApplier.IntensitiesCallback callback, Throwable e) {
        if (e instanceof SkipCallbackException) {
            Logger.warn("PhotoMakeupInternal", "[getIntensities] task canceled.", e);
            return;
        }
        Logger.error("PhotoMakeupInternal", "[getIntensities] failed", e);
        callback.onFailure(e);
    }

    /**
     * Error consumer for applyEffectIds; superseded requests are logged only, and other errors
     * reach the callback.
     */
    public static void onApplyEffectIdsError(VtoApplier.ApplyCallback callback, Throwable e) {
        if (e instanceof SkipCallbackException) {
            Logger.warn("PhotoMakeupInternal", "[applyEffectIds] task canceled.", e);
            return;
        }
        Logger.error("PhotoMakeupInternal", "[applyEffectIds] failed", e);
        callback.onFailure(e);
    }

    /**
     * Stores the result for the current face and, in multi-face mode, stitches the four
     * quarter-size results into one bitmap.
     */
    public static Bitmap composeFaceBitmap(PhotoMakeupInternal internal, Bitmap bitmap, List effectIds, List reshapeEffectIds) {
        Matrix matrix = new Matrix();
        matrix.postScale(0.5F, 0.5F);
        // Makes a fresh half-scale copy for this face's quadrant instead of reusing the bitmap the
        // engine returned.
        Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // The slot is picked by photoMakeup.faceIndex as it stands when the result arrives, which
        // switchFace sets before starting its replay.
        ApplyEffectIdsInfo applyEffectIdsInfo = internal.applyInfos.get(internal.photoMakeup.faceIndex);
        Objects.requireNonNull(applyEffectIdsInfo, "applyEffectIdsInfo can't be null");
        applyEffectIdsInfo.bitmap = scaledBitmap;
        // The stored ids are replaced, not merged, so switchFace later replays exactly the last
        // set applied to this face.
        applyEffectIdsInfo.effectIds.clear();
        applyEffectIdsInfo.effectIds.addAll(effectIds);
        applyEffectIdsInfo.reshapeEffectIds.clear();
        applyEffectIdsInfo.reshapeEffectIds.addAll(reshapeEffectIds);
        internal.applyInfos.put(internal.photoMakeup.faceIndex, applyEffectIdsInfo);
        // Only in split-screen mode is the four-quadrant image built; otherwise the full-size
        // input is returned and the scaled copy is only kept for later.
        if (internal.photoMakeup.split4ScreenEnabled) {
            ApplyEffectIdsInfo leftTop = internal.applyInfos.get(0);
            ApplyEffectIdsInfo rightTop = internal.applyInfos.get(1);
            ApplyEffectIdsInfo leftDown = internal.applyInfos.get(2);
            ApplyEffectIdsInfo rightDown = internal.applyInfos.get(3);
            Objects.requireNonNull(leftTop, "leftTop can't be null");
            Objects.requireNonNull(rightTop, "rightTop can't be null");
            Objects.requireNonNull(leftDown, "leftDown can't be null");
            Objects.requireNonNull(rightDown, "rightDown can't be null");
            // The composed size is taken from the top-left quadrant alone; the other three are
            // drawn at its width and height offsets.
            int width = leftTop.bitmap.getWidth();
            int height = leftTop.bitmap.getHeight();
            // Shifting left by one doubles each side: 540x720 quadrants give a 1080x1440 canvas,
            // created in ARGB_4444.
            Bitmap composedBitmap = Bitmap.createBitmap(width << 1, height << 1, Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(composedBitmap);
            // Quadrant order matches the keys: 0 at the origin, 1 right of it, 2 below it and 3
            // diagonally across.
            canvas.drawBitmap(leftTop.bitmap, 0.0F, 0.0F, null);
            Bitmap rightTopBitmap = rightTop.bitmap;
            float left = width;
            canvas.drawBitmap(rightTopBitmap, left, 0.0F, null);
            Bitmap leftDownBitmap = leftDown.bitmap;
            float top = height;
            canvas.drawBitmap(leftDownBitmap, 0.0F, top, null);
            canvas.drawBitmap(rightDown.bitmap, left, top, null);
            return composedBitmap;
        }
        return bitmap;
    }

    public static void onGetIntensitiesSuccess(VtoApplier.IntensitiesCallback callback, Map map) {
        Logger.info("PhotoMakeupInternal", "[getIntensities] complete");
        callback.onSuccess(map);
    }

    public static void postApplyEffectIdsFailure(Throwable e, VtoApplier.ApplyCallback callback) {
        Logger.error("PhotoMakeupInternal", "[applyEffectIds] failed", e);
        callback.onFailure(e);
    }

    /**
     * Checks the download number, then fetches the setting's product according to the cache
     * strategy at NORMAL priority, reporting progress to the listener.
     */
    public static SkuRecord downloadSkuOfSetting(PhotoMakeupInternal internal, int expectedDownloadTaskSN, DownloadCacheStrategy cacheStrategy,
            InternalCache cancelable, ProgressListener variantApplier, VtoSetting setting) {
        internal.checkDownloadTaskSN(expectedDownloadTaskSN);
        return TaskResults.await(ApplyEffectUtility.useSkuByCacheStrategy(setting.productGuid, cacheStrategy, internal.imageSource, cancelable, app.download2.NetworkTaskManager.Priority.NORMAL, variantApplier).toFuture());
    }

    /**
     * Delegates to applyBitmapEffects like the other render helpers.
     */
    public static io.reactivex.Single renderReshapedBitmap(PhotoMakeupInternal internal, Bitmap bitmap) {
        return internal.applyBitmapEffects(bitmap);
    }

    /**
     * Skip-or-forward handler for getProductIds, logging superseded requests as warnings.
     */
    public static void onGetProductIdsError(VtoApplier.ProductIdCallback callback, Throwable e) {
        if (e instanceof SkipCallbackException) {
            Logger.warn("PhotoMakeupInternal", "[getProductIds] task canceled.", e);
            return;
        }
        Logger.error("PhotoMakeupInternal", "[getProductIds] failed", e);
        callback.onFailure(e);
    }

    /**
     * Same branching as resolveVtoSetting, with the rebuild done by
     * VtoSettingWithProductSkuMapper.
     */
    public static io.reactivex.SingleSource mapVtoSetting(VtoSetting setting) {
        if (helper.SkuSetHelper.isSkuSet(setting.skuSetGuid)) {
            return io.reactivex.Single.just(setting);
        }
        return ProductMappingUtility.lookupShadeOrProduct(setting.productGuid, setting.skuGuid).map(VtoSettingWithProductSkuMapper.create(setting));
    }

    public static void onGetProductIdsSuccess(VtoApplier.ProductIdCallback callback, List list) {
        Logger.info("PhotoMakeupInternal", "[getProductIds] success");
        callback.onSuccess(list);
    }

    public static io.reactivex.SingleSource singleOfTask(ListenableFutureTask task) {
        return TaskSingles.from(task, ThreadMode.ANY);
    }

    /**
     * Same field mapping as applyProductSkuToEffectId.
     */
    public static EffectId toResolvedEffectId(EffectId effectId, mapping.ProductMappingDatabase.VtoSettingResult sku) {
        return EffectId.toBuilder(effectId).setProductGuid(sku.skuGuid).setSkuGuid(sku.skuItemGuid).build();
    }

    public static void onClearAllEffectsSuccess(VtoApplier.ApplyCallback callback, Bitmap bitmap) {
        Logger.info("PhotoMakeupInternal", "[clearAllEffects] success");
        callback.onSuccess(bitmap);
    }

    /**
     * Builds the ApplyResult for all beauty modes from the list, passing the fun-sticker flag
     * through.
     */
    public static PhotoEffects.ApplyResult toApplyResult(PhotoMakeupInternal internal, boolean funStickerProcessing, List list) {
        return PhotoEffects.toApplyResult(EffectCatalog.BEAUTY_MODES, internal.effectCatalog, list, funStickerProcessing);
    }

    /**
     * Skip-or-forward handler for getReshapeEffectIds.
     */
    public static void onGetReshapeEffectIdsError(VtoApplier.ReshapeEffectIdCallback callback, Throwable e) {
        if (e instanceof SkipCallbackException) {
            Logger.warn("PhotoMakeupInternal", "[getReshapeEffectIds] task canceled.", e);
            return;
        }
        Logger.error("PhotoMakeupInternal", "[getReshapeEffectIds] failed", e);
        callback.onFailure(e);
    }

    public static void onClearAllEffectsError(VtoApplier.ApplyCallback callback, Throwable e) {
        Logger.error("PhotoMakeupInternal", "[clearAllEffects] failed", e);
        callback.onFailure(e);
    }

    /**
     * Same field mapping as withProductSkuInfo.
     */
    public static VtoSetting toResolvedVtoSetting(VtoSetting setting, mapping.ProductMappingDatabase.VtoSettingResult sku) {
        return VtoSetting.builder(setting).setProductGuid(sku.skuGuid).setSkuGuid(sku.skuItemGuid).build();
    }

    public static void onGetReshapeEffectIdsSuccess(VtoApplier.ReshapeEffectIdCallback callback, List list) {
        Logger.info("PhotoMakeupInternal", "[getReshapeEffectIds] complete");
        callback.onSuccess(list);
    }

    public static void postClearAllEffectsFailure(Throwable e, VtoApplier.ApplyCallback callback) {
        Logger.error("PhotoMakeupInternal", "[clearAllEffects] failed", e);
        callback.onFailure(e);
    }

    public static io.reactivex.Single renderIntensityBitmap(PhotoMakeupInternal internal, Bitmap bitmap) {
        return internal.applyBitmapEffects(bitmap);
    }

    /**
     * Skip-or-forward handler for getReshapeIntensities.
     */
    public static void onGetReshapeIntensitiesError(VtoApplier.ReshapeIntensitiesCallback callback, Throwable e) {
        if (e instanceof SkipCallbackException) {
            Logger.warn("PhotoMakeupInternal", "[getReshapeIntensities] task canceled.", e);
            return;
        }
        Logger.error("PhotoMakeupInternal", "[getReshapeIntensities] failed", e);
        callback.onFailure(e);
    }

    public static void onClearEffectsSuccess(VtoApplier.ApplyCallback callback, Bitmap bitmap) {
        Logger.info("PhotoMakeupInternal", "[clearEffects] success");
        callback.onSuccess(bitmap);
    }

    /**
     * Static entry point over switchFace, with the same validation and face-index rules.
     */
    public static io.reactivex.Single selectFace(PhotoMakeupInternal internal, int faceIndex) {
        return internal.switchFace(faceIndex);
    }

    public static void onGetReshapeIntensitiesSuccess(VtoApplier.ReshapeIntensitiesCallback callback, Map map) {
        Logger.info("PhotoMakeupInternal", "[getReshapeIntensities] complete");
        callback.onSuccess(map);
    }

    public static void onClearEffectsError(VtoApplier.ApplyCallback callback, Throwable e) {
        Logger.error("PhotoMakeupInternal", "[clearEffects] failed", e);
        callback.onFailure(e);
    }

    public static io.reactivex.Single renderLookBitmap(PhotoMakeupInternal internal, Bitmap bitmap) {
        return internal.applyBitmapEffects(bitmap);
    }

    public static void onDownloadAndApplyLookSuccess(String lookGuid, VtoApplier.DownloadAndApplyCallback callback, Bitmap bitmap) {
        Logger.info("PhotoMakeupInternal", "[downloadAndApplyLookInternal] Look applied. lookGuid=" + lookGuid);
        callback.onSuccess(bitmap);
    }

    public static void postClearEffectsFailure(Throwable e, VtoApplier.ApplyCallback callback) {
        Logger.error("PhotoMakeupInternal", "[clearEffects] failed", e);
        callback.onFailure(e);
    }

    /**
     * Same branching as resolveEffectId: skin and teeth pass through unchanged, the rest are
     * rebuilt by EffectIdProductSkuMapper.
     */
    public static io.reactivex.SingleSource mapEffectId(EffectId effectId) {
        if (ApplyEffectUtility.SKIN_AND_TEETH_MODES.contains(effectId.type.beautyMode)) {
            return io.reactivex.Single.just(effectId);
        }
        return ProductMappingUtility.lookupShadeOrProduct(effectId.productGuid, effectId.skuGuid).map(EffectIdProductSkuMapper.create(effectId));
    }

    public static io.reactivex.Single renderAppliedLookBitmap(PhotoMakeupInternal internal, Bitmap bitmap) {
        return internal.applyBitmapEffects(bitmap);
    }

    /**
     * The download number is checked when the group is subscribed, before either branch starts a
     * download.
     */
    public static io.reactivex.SingleSource downloadGroup(PhotoMakeupInternal internal, int expectedDownloadTaskSN, DownloadCacheStrategy cacheStrategy,
            InternalCache cancelable, ProgressListener variantApplier, io.reactivex.observables.GroupedObservable group) {
        internal.checkDownloadTaskSN(expectedDownloadTaskSN);
        if ((Boolean) group.getKey()) {
            // SKU-set group: all GUIDs are gathered first and downloaded in one call on the
            // download scheduler.
            return group.map(setting -> getGuid((VtoSetting) setting)).toList().observeOn(internal.downloadExecutor).map(EffectListDownloadFunction.create(internal, expectedDownloadTaskSN, cacheStrategy, cancelable));
        }
        // Plain group: each setting is downloaded on its own, one after another on the
        // single-thread download scheduler, and the results are collected in input order.
        return group.observeOn(internal.downloadExecutor).map(setting -> downloadSkuOfSetting(internal, expectedDownloadTaskSN, cacheStrategy, cancelable, variantApplier, (VtoSetting) setting)).toList();
    }

    /**
     * Skip-or-forward handler for downloadAndApplyLook, logged with the look GUID.
     */
    public static void onDownloadAndApplyLookError(String lookGuid, VtoApplier.DownloadAndApplyCallback callback, Throwable e) {
        if (e instanceof SkipCallbackException) {
            Logger.warn("PhotoMakeupInternal", "[downloadAndApplyLookInternal] task canceled. lookGuid=" + lookGuid, e);
            return;
        }
        Logger.error("PhotoMakeupInternal", "[downloadAndApplyLookInternal] onFailure. lookGuid=" + lookGuid, e);
        callback.onFailure(e);
    }

    public static void onDownloadAndApplySkusSuccess(VtoApplier.ApplyCallback callback, Bitmap bitmap) {
        Logger.info("PhotoMakeupInternal", "[downloadAndApplySkusInternal] Sku applied.");
        callback.onSuccess(bitmap);
    }

    /**
     * Applies resolved settings with the request's apply number by delegating to applyVtoSettings.
     */
    public static io.reactivex.SingleSource applyResolvedVtoSettings(PhotoMakeupInternal internal, int expectedApplyTaskSN, EffectConfig effectConfig, List list) {
        return internal.applyVtoSettings(expectedApplyTaskSN, list, effectConfig);
    }

    public static void postSetReshapeIntensitiesFailure(Throwable e, VtoApplier.ApplyCallback callback) {
        Logger.error("PhotoMakeupInternal", "[setReshapeIntensities] failed", e);
        callback.onFailure(e);
    }

    /**
     * Forwards the error with no logging and no SkipCallbackException filter.
     */
    public static void notifyFailure(VtoApplier.ApplyCallback callback, Throwable e) {
        callback.onFailure(e);
    }

    public static io.reactivex.SingleSource executeApplyResult(PhotoMakeupInternal internal, int expectedApplyTaskSN, PhotoEffects.ApplyResult applyResult) {
        // Checked immediately before the engine call, so a superseded request's command never
        // reaches the engine.
        internal.checkApplyTaskSN(expectedApplyTaskSN);
        // After the engine returns, work moves to the io scheduler for look tracking, and the
        // engine's bitmap is what is emitted at the end.
        return TaskSingles.from(internal.engine.applyAsync(applyResult.command), ThreadMode.ANY).observeOn(io.reactivex.schedulers.Schedulers.io()).flatMap(bitmap -> trackLooksAndReturn(internal, applyResult, bitmap));
    }

    public static void postDownloadAndApplyLookFailure(Throwable e, VtoApplier.DownloadAndApplyCallback callback) {
        Logger.error("PhotoMakeupInternal", "[downloadAndApplyLook] failed", e);
        callback.onFailure(e);
    }

    public static void postDownloadAndApplySkusFailure(Throwable e, VtoApplier.ApplyCallback callback) {
        Logger.error("PhotoMakeupInternal", "[downloadAndApplySkus] failed", e);
        callback.onFailure(e);
    }

    /**
     * Replays the ids stored for a face with fun-sticker processing turned on.
     */
    public static io.reactivex.SingleSource reapplyEffects(PhotoMakeupInternal internal, int expectedApplyTaskSN, ApplyEffectIdsInfo applyEffectIdsInfo) {
        Collection<EffectId> effectIds = applyEffectIdsInfo.effectIds;
        Collection<ReshapeEffectId> reshapeEffectIds = applyEffectIdsInfo.reshapeEffectIds;
        VtoApplier.FunStickerActionHintCallback callback = VtoApplier.FunStickerActionHintCallback.NOP;
        return internal.applyEffectIdsInternal(expectedApplyTaskSN, true, effectIds, reshapeEffectIds);
    }

    public static void postGetEffectIdsFailure(Throwable e, VtoApplier.EffectIdCallback callback) {
        Logger.error("PhotoMakeupInternal", "[getEffectIds] failed", e);
        callback.onFailure(e);
    }

    public static io.reactivex.Single renderSkuBitmap(PhotoMakeupInternal internal, Bitmap bitmap) {
        return internal.applyBitmapEffects(bitmap);
    }

    /**
     * Like reapplyEffects, but with effect ids passed in after they have been resolved again,
     * paired with the stored reshape ids.
     */
    public static io.reactivex.SingleSource reapplyMappedEffects(PhotoMakeupInternal internal, int expectedApplyTaskSN, ApplyEffectIdsInfo applyEffectIdsInfo, Iterable effectIds) {
        Collection<ReshapeEffectId> reshapeEffectIds = applyEffectIdsInfo.reshapeEffectIds;
        VtoApplier.FunStickerActionHintCallback callback = VtoApplier.FunStickerActionHintCallback.NOP;
        return internal.applyEffectIdsInternal(expectedApplyTaskSN, true, effectIds, reshapeEffectIds);
    }

    public static void postGetIntensitiesFailure(Throwable e, VtoApplier.IntensitiesCallback callback) {
        Logger.error("PhotoMakeupInternal", "[getIntensities] failed", e);
        callback.onFailure(e);
    }

    public static void onApplySkusSuccess(VtoApplier.ApplyCallback callback, Bitmap bitmap) {
        Logger.info("PhotoMakeupInternal", "[applySkus] succeed.");
        callback.onSuccess(bitmap);
    }

    /**
     * Runs executeApplyResult on the ApplyResult emitted by the Single, so the apply-number check
     * happens when that result arrives.
     */
    public static io.reactivex.SingleSource executeApplyResultSingle(PhotoMakeupInternal internal, int expectedApplyTaskSN, io.reactivex.Single single) {
        return single.flatMap(applyResult -> executeApplyResult(internal, expectedApplyTaskSN, (PhotoEffects.ApplyResult) applyResult));
    }

    public static void postGetProductIdsFailure(Throwable e, VtoApplier.ProductIdCallback callback) {
        Logger.error("PhotoMakeupInternal", "[getProductIds] failed", e);
        callback.onFailure(e);
    }

    public static void forwardFailure(VtoApplier.ApplyCallback callback, Throwable e) {
        callback.onFailure(e);
    }

    /**
     * Applies the look via ProcessFrameFunction, moves to the io scheduler, and records the look's
     * usage only when the apply succeeds.
     */
    public static io.reactivex.SingleSource applyLookTransformer(PhotoMakeupInternal internal, int expectedApplyTaskSN, String lookGuid, io.reactivex.Single single) {
        return single.flatMap(ProcessFrameFunction.create(internal, expectedApplyTaskSN, lookGuid)).observeOn(io.reactivex.schedulers.Schedulers.io()).doOnSuccess(RecordLookUsageConsumer.create(internal, lookGuid));
    }

    public static void postGetReshapeIntensitiesFailure(Throwable e, VtoApplier.ReshapeIntensitiesCallback callback) {
        Logger.error("PhotoMakeupInternal", "[getReshapeIntensities] failed", e);
        callback.onFailure(e);
    }

    public static void postApplySkusFailure(Throwable e, VtoApplier.ApplyCallback callback) {
        Logger.error("PhotoMakeupInternal", "[applySkus] failed", e);
        callback.onFailure(e);
    }

    public static io.reactivex.SingleSource applyLook(PhotoMakeupInternal internal, int expectedApplyTaskSN, String lookGuid, MakeupData.LookCollection look) {
        // Checked before the look task is built, so a superseded look is never applied.
        internal.checkApplyTaskSN(expectedApplyTaskSN);
        Logger.info("PhotoMakeupInternal", "[applyLookTransform] Start apply. lookGuid=" + lookGuid);
        ListenableFuture lookTask = PhotoEffects.createLookTask(internal.effectCatalog, internal.effectRepository, look, 0, 0);
        PhotoMakeup.FrameProcessingThread engine = internal.engine;
        AsyncFunction mapper = MakeupResultMapper.create(engine);
        ThreadMode threadMode = ThreadMode.ANY;
        // transformAsync chains the engine step onto the look task, with ThreadMode.ANY used as
        // the executor for that step.
        return TaskSingles.from(Futures.transformAsync(lookTask, mapper, threadMode), threadMode);
    }

    public static io.reactivex.Single renderAppliedSkuBitmap(PhotoMakeupInternal internal, Bitmap bitmap) {
        return internal.applyBitmapEffects(bitmap);
    }

    /**
     * Same delegation as applyMappedVtoSettings, with the list placed before the config.
     */
    public static io.reactivex.SingleSource applyDownloadedVtoSettings(PhotoMakeupInternal internal, int expectedApplyTaskSN, List list, EffectConfig effectConfig) {
        return internal.applyVtoSettings(expectedApplyTaskSN, list, effectConfig);
    }

    /**
     * Error consumer for the download pipeline; superseded requests are logged with their
     * settings, other errors reach the callback.
     */
    public static void onDownloadAndApplySkusError(List vtoSettings, VtoApplier.ApplyCallback callback, Throwable e) {
        if (e instanceof SkipCallbackException) {
            Logger.warn("PhotoMakeupInternal",
                    "[downloadAndApplySkusInternal] task canceled. vtoSettings=" + com.google.common.collect.Iterables.toString(vtoSettings), e);
            return;
        }
        Logger.error("PhotoMakeupInternal", "[downloadAndApplySkusInternal] onFailure. vtoSettings=" + com.google.common.collect.Iterables.toString(vtoSettings), e);
        callback.onFailure(e);
    }

    /**
     * Skip-or-forward handler for applySkus.
     */
    public static void onApplySkusError(VtoApplier.ApplyCallback callback, Throwable e) {
        if (e instanceof SkipCallbackException) {
            Logger.warn("PhotoMakeupInternal", "[applySkus] task canceled.", e);
            return;
        }
        Logger.error("PhotoMakeupInternal", "[applySkus] failed.", e);
        callback.onFailure(e);
    }

    /**
     * Takes the effect ids last so the resolved ids can be supplied as the final argument; the
     * hint callback is not passed on to applyEffectIdsInternal.
     */
    public static io.reactivex.SingleSource applyMappedEffectIds(PhotoMakeupInternal internal, int expectedApplyTaskSN, boolean funStickerProcessing,
            List reshapeEffectIds, VtoApplier.FunStickerActionHintCallback callback, Iterable effectIds) {
        return internal.applyEffectIdsInternal(expectedApplyTaskSN, funStickerProcessing, effectIds, reshapeEffectIds);
    }

    public static io.reactivex.Single renderEffectIdBitmap(PhotoMakeupInternal internal, Bitmap bitmap) {
        return internal.applyBitmapEffects(bitmap);
    }

    /**
     * Same as applyMappedEffectIds but with the ids given in the usual order.
     */
    public static io.reactivex.SingleSource applyEffectIdLists(PhotoMakeupInternal internal, int expectedApplyTaskSN, boolean funStickerProcessing,
            List effectIds, List reshapeEffectIds, VtoApplier.FunStickerActionHintCallback callback) {
        return internal.applyEffectIdsInternal(expectedApplyTaskSN, funStickerProcessing, effectIds, reshapeEffectIds);
    }

    public static io.reactivex.Single renderFaceBitmap(PhotoMakeupInternal internal, Bitmap bitmap) {
        return internal.applyBitmapEffects(bitmap);
    }

    /**
     * Runs look tracking on the ApplyResult, then lets BitmapProcessor produce the value emitted,
     * built from the engine's bitmap.
     */
    public static io.reactivex.SingleSource trackLooksAndReturn(PhotoMakeupInternal internal, PhotoEffects.ApplyResult applyResult, Bitmap bitmap) {
        return io.reactivex.Single.just(applyResult).compose(PhotoEffects.trackLooks(internal.lookTracker, internal.effectRepository)).map(BitmapProcessor.create(bitmap));
    }

    /**
     * Like onMappingSkusFailed, the failure is posted to the main thread because this stage does
     * not observe on it.
     */
    public static void onFindProductGuidsFailed(com.google.common.collect.ImmutableList vtoSettings, VtoApplier.ApplyCallback callback, Throwable e) {
        Logger.error("PhotoMakeupInternal",
                "[downloadAndApplySkus] find product GUIDs failed. copiedVtoSettings=" + com.google.common.collect.Iterables.toString(vtoSettings), e);
        app.context.AppContext.runOnMainThread(ApplyProductGuidsErrorRunnable.create(callback, e));
    }

    /**
     * Applies one command asynchronously on the engine and exposes the result as a Single.
     */
    public static io.reactivex.SingleSource executeCommand(PhotoMakeupInternal internal, EffectCatalog.Command command) {
        return TaskSingles.from(internal.engine.applyAsync(command), ThreadMode.ANY);
    }

    /**
     * True for every effect except FUN_STICKER.
     */
    public static boolean isNotFunSticker(PerfectEffect effect) {
        return effect != PerfectEffect.FUN_STICKER;
    }
}
