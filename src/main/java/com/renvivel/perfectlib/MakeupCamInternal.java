/*
 * Runs the live-camera makeup applier. Each applier call from downloadAndApplySkus through
 * clearAllEffects first asserts the main thread and an unreleased camera. It then builds an RxJava
 * chain: downloads run on downloadExecutor, commands are built on applyExecutor, and they run on
 * the camera session's thread through runCommand. Results come back on the main thread, and the
 * subscription is kept in makeupCam.disposables. Calls take fresh numbers from downloadTaskSN and
 * applyTaskSN, and later steps check them so that a superseded call ends with
 * SkipCallbackException, which the error handlers drop. The static notify and handle methods log
 * and forward to the public callbacks, and the rest are helpers for ids, settings, reshape
 * strengths and usage counts.
 */
package com.renvivel.perfectlib;

import android.util.Pair;

import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListenableFutureTask;
import com.renvivel.perfectlib.exceptions.LookNotFoundException;
import com.renvivel.perfectlib.internal.InternalCache;
import com.renvivel.perfectlib.internal.SkipCallbackException;
import com.renvivel.perfectlib.internal.TaskResults;
import com.renvivel.perfectlib.makeup.EffectCatalog;
import com.renvivel.perfectlib.makeup.EffectRepository;
import com.renvivel.perfectlib.reactive.TaskSingles;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import app.core.Logger;
import app.download2.NetworkTaskManager;
import app.makeup2.EffectApplier;
import app.makeup2.MakeupData;
import app.makeup2.MakeupSessionState;
import app.thread.NamedThreadFactory;
import app.thread.ThreadChecks;
import app.thread.ThreadMode;
import beauty.MakeupType;
import mapping.ProductMappingDatabase;

/**
 * The live camera's side of the makeup applier: the steps of its apply, download, query and clear
 * flows that {@link VtoApplier} hands to the {@link MakeupCam}. The live image shows in the
 * {@link CameraView}, so the apply callbacks of this side report success without a bitmap.
 */
public final class MakeupCamInternal {

    /**
     * Used by every Logger call in this class. The notify and handle methods add their step name
     * in brackets.
     */
    private static final String TAG = "MakeupCamInternal";

    /**
     * The effects one apply call sets on the camera: one target per effect id, in call order.
     */
    public static final class EffectPlan {
        public final List<EffectTarget> targets;

        public EffectPlan(List<EffectTarget> targets) {
            // The list is copied before it is wrapped, so later changes to the caller's list never
            // show in the plan. Any attempt to change targets throws
            // UnsupportedOperationException, and a null list throws NullPointerException here.
            this.targets = Collections.unmodifiableList(new ArrayList<>(targets));
        }

        /**
         * One effect of a plan: the id that was asked for and the makeup type (beauty mode) it lands on.
         */
        public static final class EffectTarget {
            public final EffectId effectId;
            public final MakeupType beautyMode;

            public EffectTarget(EffectId effectId, MakeupType beautyMode) {
                this.effectId = effectId;
                this.beautyMode = beautyMode;
            }
        }
    }

    /**
     * Counts the effects a session puts on the face, for the usage log written when a picture
     * is taken.
     */
    public static final class UsageTracker {
        /**
         * Filled only by recordFirstEffect, and only while it is empty. The first apply that
         * brings ids fills it, and later applies leave it as it is.
         */
        public final List<EffectId> firstEffects = new ArrayList<>();
        /**
         * Incremented by trackMakeupUsage, once per call, and never reset here.
         */
        public int pictureCount;
    }

    /**
     * One tracker per applier. runApplied records the first applied ids into it, and
     * trackMakeupUsage counts pictures on it.
     */
    public final UsageTracker usageTracker = new UsageTracker();

    public final MakeupCam makeupCam;
    public final EffectRepository effectRepository;
    public final EffectCatalog effectCatalog;
    /** Downloads run one at a time, in call order, off the apply thread. */
    public final io.reactivex.Scheduler downloadExecutor = io.reactivex.schedulers.Schedulers.from(Executors.newSingleThreadExecutor(NamedThreadFactory.fixedNamed("MakeupCamInternal#downloadTaskExecutor")));
    /**
     * Also single-threaded, so work scheduled here runs one task at a time in submission order.
     * The apply steps switch here with observeOn or subscribeOn.
     */
    public final io.reactivex.Scheduler applyExecutor = io.reactivex.schedulers.Schedulers.from(Executors.newSingleThreadExecutor(NamedThreadFactory.fixedNamed("MakeupCamInternal#applyTaskExecutor")));
    /**
     * Raised by each download (and each apply): a step whose number is no longer the newest ends
     * with SkipCallbackException, so only the newest call reaches its callback.
     */
    public final AtomicInteger downloadTaskSN = new AtomicInteger();
    /**
     * The counterpart of downloadTaskSN for applies. Every apply call, and every command sent
     * through run (set and clear), increments it. A later clear therefore makes a waiting apply
     * step of an earlier call end with SkipCallbackException.
     */
    public final AtomicInteger applyTaskSN = new AtomicInteger();
    /**
     * Handle of the latest download call. It starts as InternalCache.EMPTY so the first cancel()
     * has a target. Only the two download calls replace it, and both run on the main thread.
     */
    public Cancelable currentCancelable = InternalCache.EMPTY;
    /** Read once, like the photo side does. */
    public final Configuration.ImageSource imageSource = PerfectLib.configuration.imageSource;

    /**
     * The applier of a camera: its effects are commands of the camera session's pipeline, run on
     * the GL thread where the frames are drawn.
     */
    public MakeupCamInternal(MakeupCam makeupCam) {
        this.makeupCam = makeupCam;
        // The repository is built on the pipeline's session, and the catalog takes both the
        // pipeline and the repository, so the repository must exist first.
        EffectApplier pipeline = makeupCam.session.getHandle();
        this.effectRepository = new EffectRepository(pipeline.getSession());
        this.effectCatalog = new EffectCatalog(pipeline, effectRepository);
        // Replaces any earlier listener, so a picture taken writes this applier's usage log.
        makeupCam.onPictureTakenListener = TakenListener.create(this);
    }

    // ---- the applier's calls (main thread) ----

    /**
     * Maps the settings (mapping mode), downloads their SKUs by the cache strategy and puts them
     * on the face. The returned handle cancels the download.
     */
    public final Cancelable downloadAndApplySkus(List<VtoSetting> vtoSettings, EffectConfig effectConfig,
                                                 DownloadCacheStrategy cacheStrategy, VtoApplier.ApplyCallback callback) {
        // The checks run in order: thread, then release state, then nulls. A call from the wrong
        // thread fails before anything else is looked at.
        ThreadChecks.assertMainThread();
        makeupCam.checkNotReleased();
        Objects.requireNonNull(vtoSettings, "vtoSettings can't be null");
        Objects.requireNonNull(effectConfig, "effectConfig can't be null");
        Objects.requireNonNull(cacheStrategy, "cacheStrategy can't be null");
        Objects.requireNonNull(callback, "callback can't be null");
        // Copied so that the download, the log line and the error handler all use one list the
        // caller can no longer change. A null element throws NullPointerException here.
        final ImmutableList<VtoSetting> copiedVtoSettings = ImmutableList.copyOf(vtoSettings);
        Logger.info(TAG, "[downloadAndApplySkus] vtoSettings=" + copiedVtoSettings + ", cacheStrategy=" + cacheStrategy);
        // Both counters are raised before anything is cancelled. Example: a first call takes 1 and
        // 1 and a second takes 2 and 2. When the first call next checks, it sees 2 != 1, throws
        // SkipCallbackException, and its callback is never called.
        final int expectedDownloadTaskSN = downloadTaskSN.incrementAndGet();
        final int expectedApplyTaskSN = applyTaskSN.incrementAndGet();
        // Cancels the previous download call's handle (on the first call, the EMPTY one), then
        // this call's handle takes its place.
        currentCancelable.cancel();
        final InternalCache cancelable = new InternalCache("downloadAndApplySkus");
        currentCancelable = cancelable;
        SkuHandler.cancelOnReleased(cancelable);
        // The settings go through BatchApplyFunction on the single download thread, then hop to
        // the apply thread for EffectListFunction. The outcome reaches the callback on the main
        // thread.
        makeupCam.disposables.add(io.reactivex.Single.just(copiedVtoSettings)
                .subscribeOn(downloadExecutor)
                .flatMap(BatchApplyFunction.create(this, expectedDownloadTaskSN, cacheStrategy, cancelable))
                .observeOn(applyExecutor)
                .flatMap(EffectListFunction.create(this, expectedApplyTaskSN, effectConfig))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ApplyCompleteConsumer.create(callback), SettingsDownloadErrorConsumer.create(copiedVtoSettings, callback)));
        return cancelable;
    }

    /** In preview mode each id is first resolved by its product and SKU, as on the photo side. */
    public final void applyEffectIds(List<EffectId> effectIds, List<ReshapeEffectId> reshapeEffectIds,
                                     boolean funStickerProcessing, VtoApplier.ApplyCallback callback,
                                     VtoApplier.FunStickerActionHintCallback funStickerActionHintCallback) {
        ThreadChecks.assertMainThread();
        makeupCam.checkNotReleased();
        Objects.requireNonNull(effectIds, "effectIds can't be null");
        Objects.requireNonNull(reshapeEffectIds, "reshapeEffectIds can't be null");
        Objects.requireNonNull(callback, "callback can't be null");
        // Only the apply counter moves. A download already running is neither cancelled nor
        // skipped at its download step; only its later apply step, which checks applyTaskSN, ends
        // with SkipCallbackException.
        final int expectedApplyTaskSN = applyTaskSN.incrementAndGet();
        final io.reactivex.Single applied;
        // In preview mode the ids are resolved on the io scheduler one at a time, and
        // concatMapSingle keeps their order. They are collected by toList before being applied.
        // Otherwise they are applied as given.
        if (PerfectLib.configuration.previewMode) {
            applied = io.reactivex.Observable.fromIterable(ImmutableList.copyOf(effectIds))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .concatMapSingle(EffectIdResolveFunction.getInstance())
                    .toList()
                    .flatMap(EffectBatchFunction.create(this, expectedApplyTaskSN, funStickerProcessing,
                            ImmutableList.copyOf(reshapeEffectIds), 0, 0, funStickerActionHintCallback));
        } else {
            // defer builds the apply Single only when it is subscribed, and anew for each
            // subscription.
            applied = io.reactivex.Single.defer(FunStickerCallable.create(this, expectedApplyTaskSN, funStickerProcessing,
                    ImmutableList.copyOf(effectIds), ImmutableList.copyOf(reshapeEffectIds), 0, 0, funStickerActionHintCallback));
        }
        // ignoreElement drops the applied ids, so the callback learns only of completion or
        // failure.
        makeupCam.disposables.add(applied
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .ignoreElement()
                .subscribe(ApplyAction.create(callback), ApplyEffectIdsErrorConsumer.create(callback)));
    }

    /** Puts a stored look on the face; a look that is not stored fails with LookNotFoundException. */
    public final void applyLookGuid(String lookGuid, VtoApplier.DownloadAndApplyCallback callback,
                                    VtoApplier.FunStickerActionHintCallback funStickerActionHintCallback) {
        ThreadChecks.assertMainThread();
        makeupCam.checkNotReleased();
        Objects.requireNonNull(lookGuid, "lookGuid can't be null");
        Objects.requireNonNull(callback, "callback can't be null");
        // This is not a download call, so downloadTaskSN and currentCancelable stay as they are.
        final int expectedApplyTaskSN = applyTaskSN.incrementAndGet();
        // The look is read on the io scheduler, applied on the apply thread, and reported on the
        // main thread.
        makeupCam.disposables.add(io.reactivex.Single
                .fromCallable((Callable<MakeupData.LookCollection>) TagStringCallable.create(lookGuid))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(applyExecutor)
                .flatMap(FunStickerHintApplyLookFunction.create(this, expectedApplyTaskSN, lookGuid, funStickerActionHintCallback))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(VtoDownloadConsumer.create(lookGuid, callback), VtoDownloadErrorConsumer.create(lookGuid, callback)));
    }

    /**
     * Works like downloadAndApplySkus but for one look: both counters are raised, the previous
     * download is cancelled, and the returned handle cancels this download.
     */
    public final Cancelable downloadAndApplyLook(String lookGuid, DownloadCacheStrategy cacheStrategy,
                                                 VtoApplier.DownloadAndApplyCallback callback,
                                                 VtoApplier.FunStickerActionHintCallback funStickerActionHintCallback) {
        ThreadChecks.assertMainThread();
        makeupCam.checkNotReleased();
        Objects.requireNonNull(lookGuid, "lookGuid can't be null");
        Objects.requireNonNull(cacheStrategy, "cacheStrategy can't be null");
        Objects.requireNonNull(callback, "callback can't be null");
        final int expectedDownloadTaskSN = downloadTaskSN.incrementAndGet();
        final int expectedApplyTaskSN = applyTaskSN.incrementAndGet();
        currentCancelable.cancel();
        final InternalCache cancelable = new InternalCache("downloadAndApplyLook");
        currentCancelable = cancelable;
        LookHandler.cancelOnReleased(cancelable);
        // The callable runs on the single download thread, so it starts only after any earlier
        // download task on that thread has returned.
        makeupCam.disposables.add(io.reactivex.Single
                .fromCallable((Callable<MakeupData.LookCollection>) MakeupCamDownloadCallable.create(this, expectedDownloadTaskSN, lookGuid, cacheStrategy, callback, cancelable))
                .subscribeOn(downloadExecutor)
                .observeOn(applyExecutor)
                .flatMap(FunStickerHintApplyLookFunction.create(this, expectedApplyTaskSN, lookGuid, funStickerActionHintCallback))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(NotifyLookDownloadedConsumer.create(lookGuid, callback), DownloadAndApplyConsumer.create(lookGuid, callback)));
        return cancelable;
    }

    public final void getEffectIds(VtoApplier.EffectIdCallback callback) {
        ThreadChecks.assertMainThread();
        makeupCam.checkNotReleased();
        Objects.requireNonNull(callback, "callback can't be null");
        // No counter is taken, so queries are never superseded. Their errors are dropped only if
        // the task itself throws SkipCallbackException.
        makeupCam.disposables.add(query(() -> effectRepository.getEffectIds(EffectCatalog.BEAUTY_MODES))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(EffectIdListMakeupCamConsumer.create(callback), EffectIdErrorHandler.create(callback)));
    }

    public final void getProductIds(VtoApplier.ProductIdCallback callback) {
        ThreadChecks.assertMainThread();
        makeupCam.checkNotReleased();
        Objects.requireNonNull(callback, "callback can't be null");
        // The Runnable and the future both go to AsyncApplierCallable. query does the same, with
        // one ListenableFutureTask serving as both.
        Pair<Runnable, ListenableFuture<List<ProductId>>> task =
                PhotoEffects.getProductIds(EffectCatalog.BEAUTY_MODES, effectRepository, PerfectLib.configuration.previewMode);
        makeupCam.disposables.add(io.reactivex.Single
                .defer(AsyncApplierCallable.create(this, task.first, task.second))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ProductIdListConsumer.create(callback), ProductIdErrorConsumer.create(callback)));
    }

    public final void getIntensities(VtoApplier.IntensitiesCallback callback) {
        ThreadChecks.assertMainThread();
        makeupCam.checkNotReleased();
        Objects.requireNonNull(callback, "callback can't be null");
        makeupCam.disposables.add(query(PhotoEffects.getIntensitiesTask(effectRepository))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(IntensitiesConsumer.create(callback), IntensitiesErrorConsumer.create(callback)));
    }

    /**
     * Goes through run, so it supersedes any pending apply, as every command does.
     */
    public final void setIntensities(Map<PerfectEffect, int[]> intensities, VtoApplier.ApplyCallback callback) {
        ThreadChecks.assertMainThread();
        makeupCam.checkNotReleased();
        Objects.requireNonNull(intensities, "intensities can't be null");
        Objects.requireNonNull(callback, "callback can't be null");
        // Only the map is copied, in a LinkedHashMap that keeps its iteration order. The int[]
        // values are the caller's own arrays.
        run(io.reactivex.Single.fromCallable((Callable<EffectCatalog.Command>) IntensityConfigCallable.create(this, new LinkedHashMap<>(intensities))),
                ApplyIntensitiesCompleteConsumer.create(callback), ApplyCallbackErrorConsumer.create(callback));
    }

    public final void getReshapeEffectIds(VtoApplier.ReshapeEffectIdCallback callback) {
        ThreadChecks.assertMainThread();
        makeupCam.checkNotReleased();
        Objects.requireNonNull(callback, "callback can't be null");
        makeupCam.disposables.add(query(PhotoEffects.getReshapeEffectIdsTask(effectRepository))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, ReshapeEffectIdsErrorConsumer.create(callback)));
    }

    public final void getReshapeIntensities(VtoApplier.ReshapeIntensitiesCallback callback) {
        ThreadChecks.assertMainThread();
        makeupCam.checkNotReleased();
        Objects.requireNonNull(callback, "callback can't be null");
        makeupCam.disposables.add(query((Callable<Map<ReshapeEffect, Integer>>) ServiceCallable.create(this))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ReshapeIntensitiesConsumer.create(callback), ReshapeErrorConsumer.create(callback)));
    }

    public final void setReshapeIntensities(Map<ReshapeEffect, Integer> intensities, VtoApplier.ApplyCallback callback) {
        ThreadChecks.assertMainThread();
        makeupCam.checkNotReleased();
        Objects.requireNonNull(intensities, "intensities can't be null");
        Objects.requireNonNull(callback, "callback can't be null");
        // done is the Feature2 from runCommand and is ignored. A new Runnable is created and run
        // on the main thread at each success.
        run(io.reactivex.Single.fromCallable((Callable<EffectCatalog.Command>) EffectMapCallable.create(this, new LinkedHashMap<>(intensities))),
                done -> ApplyReshapeCompleteRunnable.create(callback).run(), ApplyReshapeErrorConsumer.create(callback));
    }

    public final void clearEffects(PerfectEffect perfectEffect, VtoApplier.ApplyCallback callback) {
        ThreadChecks.assertMainThread();
        makeupCam.checkNotReleased();
        Objects.requireNonNull(perfectEffect, "perfectEffect can't be null");
        Objects.requireNonNull(callback, "callback can't be null");
        // The clear command is built right here on the main thread. Only running it waits for the
        // apply thread and the session.
        run(io.reactivex.Single.just(effectCatalog.createClearCommand(perfectEffect.beautyMode)),
                ApplyCallbackConsumer.create(callback), ApplyClearEffectsErrorConsumer.create(callback));
    }

    public final void clearAllEffects(VtoApplier.ApplyCallback callback) {
        ThreadChecks.assertMainThread();
        makeupCam.checkNotReleased();
        Objects.requireNonNull(callback, "callback can't be null");
        // Builds one clear command per beauty mode in BEAUTY_MODES order, and sends them together
        // as one CommandList, so they are applied as a single command.
        List<EffectCatalog.Command> commands = new ArrayList<>();
        for (MakeupType beautyMode : EffectCatalog.BEAUTY_MODES) {
            commands.add(effectCatalog.createClearCommand(beautyMode));
        }
        run(io.reactivex.Single.just(new EffectCatalog.CommandList(commands)),
                ApplyFailureConsumer.create(callback), ThrowableErrorConsumer.create(callback));
    }

    // ---- the steps ----

    /**
     * A command that supersedes every earlier apply: it is built on the apply thread, runs on the GL
     * thread, and the callbacks on the main thread.
     */
    public final void run(io.reactivex.Single<EffectCatalog.Command> command, io.reactivex.functions.Consumer onDone,
                          io.reactivex.functions.Consumer<Throwable> onError) {
        // Taken on the caller's thread before subscribing, so call order, not apply-thread timing,
        // decides which command is the newest.
        final int expectedApplyTaskSN = applyTaskSN.incrementAndGet();
        makeupCam.disposables.add(command
                .subscribeOn(applyExecutor)
                .flatMap(c -> {
                    // Checked on the apply thread just before the command is handed to the
                    // session. A newer call made while this one waited makes it end here and never
                    // reach the session.
                    checkApplyTaskSN(expectedApplyTaskSN);
                    return runCommand(c);
                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(onDone, onError));
    }

    /** The command runs on the camera session's thread; the session then sets the tracking mode. */
    public final io.reactivex.Single<EffectApplier.Feature2> runCommand(EffectCatalog.Command command) {
        // Deferred, so session.schedule is called only on subscription and anew for each
        // subscriber. The future it returns becomes the Single.
        return io.reactivex.Single.defer(() -> TaskSingles.from(makeupCam.session.schedule(command), ThreadMode.ANY));
    }

    /** A read of what is on, on the session's thread, where the commands change it. */
    public final <T> io.reactivex.Single<T> query(Callable<T> callable) {
        // A ListenableFutureTask is both the Runnable run on the session thread and the future its
        // result is read from.
        return query(ListenableFutureTask.create(callable));
    }

    public final <T> io.reactivex.Single<T> query(ListenableFutureTask<T> task) {
        return io.reactivex.Single.defer(AsyncApplierCallable.create(this, task, task));
    }

    /** The task is handed to the camera session's thread; the result is the future's. */
    public static io.reactivex.SingleSource applyAsync(MakeupCamInternal internal, Runnable task, ListenableFuture result) {
        // The task is queued on the session's thread, and the returned source is built from the
        // future with ThreadMode.ANY, as in runCommand.
        internal.makeupCam.session.runOnThread(task);
        return TaskSingles.from(result, ThreadMode.ANY);
    }

    /**
     * Each setting mapped (mapping mode) or given its SKU, and its product's SKUs downloaded, one
     * after another on the thread that subscribes (the download thread).
     */
    public static io.reactivex.Single<List<VtoSetting>> downloadListPayload(MakeupCamInternal internal, int expectedDownloadTaskSN,
                                                                           DownloadCacheStrategy cacheStrategy, InternalCache cancelable,
                                                                           List<VtoSetting> vtoSettings) {
        // Checked once before any setting is handled. ApplySettingFunction gets the same number
        // for its own later checks.
        internal.checkDownloadTaskSN(expectedDownloadTaskSN);
        // The list from copySettings with true is both what is downloaded and what this Single
        // emits, so the apply step sees these settings, not the caller's.
        final List<VtoSetting> mapped = AbstractEffectApplier.copySettings(vtoSettings, true);
        // map handles the settings one after another, for their side effects only. ignoreElements
        // drops the results, and toSingleDefault emits the mapped list once all are done; the
        // first error ends the chain.
        return io.reactivex.Observable.fromIterable(mapped)
                .map(ApplySettingFunction.create(internal, expectedDownloadTaskSN, cacheStrategy, cancelable, null))
                .ignoreElements()
                .toSingleDefault(mapped);
    }

    /** The SKUs of one setting's product, by the cache strategy, unless a newer download superseded this one. */
    public static sku.SkuRecord downloadSettingSku(MakeupCamInternal internal, int expectedDownloadTaskSN, DownloadCacheStrategy cacheStrategy,
                                                    InternalCache cancelable, app.download2.ProgressListener listener, VtoSetting setting) {
        // A superseded download stops here, before any network task for this setting starts.
        internal.checkDownloadTaskSN(expectedDownloadTaskSN);
        // TaskResults.await blocks the download thread until the SKU future finishes. cancelable
        // is the handle that downloadAndApplySkus returned.
        return TaskResults.await(ApplyEffectUtility.useSkuByCacheStrategy(setting.productGuid, cacheStrategy, internal.imageSource,
                cancelable, NetworkTaskManager.Priority.NORMAL, listener).toFuture());
    }

    public static io.reactivex.Single<List<EffectId>> applySettingsFlow(MakeupCamInternal internal, int expectedApplyTaskSN,
                                                                       EffectConfig effectConfig, List<VtoSetting> vtoSettings) {
        // Checked before the settings are turned into effects, so a superseded call builds
        // nothing.
        internal.checkApplyTaskSN(expectedApplyTaskSN);
        // observeOn brings the result back to the apply thread before ApplierOperator continues
        // the chain.
        return PhotoEffects.applyVtoSettings(internal.effectCatalog, internal.effectRepository, 0, 0, vtoSettings, effectConfig)
                .observeOn(internal.applyExecutor)
                .compose(ApplierOperator.create(internal, expectedApplyTaskSN));
    }

    /** The effects found are put on as one command (see runApplied). */
    public static io.reactivex.Single<List<EffectId>> applyTaskFlow(MakeupCamInternal internal, int expectedApplyTaskSN,
                                                                   io.reactivex.Single<List<PhotoEffects.AppliedEffect>> effects) {
        // runApplied runs once for the emitted list, on the thread that the effects Single emits
        // on.
        return effects.flatMap(applied -> internal.runApplied(expectedApplyTaskSN, applied));
    }

    /**
     * The ids and reshapes put on as one command (see runApplied). The hint callback gets no call
     * here: as on the photo side, the fun-sticker hints are not read back from the session.
     */
    public static io.reactivex.Single<List<EffectId>> buildDualListFlow(MakeupCamInternal internal, int expectedApplyTaskSN,
                                                                       boolean funStickerProcessing, List effectIds, List reshapeEffectIds,
                                                                       int faceIndex, int splitIndex,
                                                                       VtoApplier.FunStickerActionHintCallback callback) {
        // subscribeOn makes applyEffectIds run on the apply thread. faceIndex and splitIndex are
        // passed on as received; applyEffectIds passes 0 for both.
        return PhotoEffects.applyEffectIds(internal.effectCatalog, internal.effectRepository, funStickerProcessing, effectIds,
                        reshapeEffectIds, faceIndex, splitIndex)
                .subscribeOn(internal.applyExecutor)
                .compose(ApplierOperator.create(internal, expectedApplyTaskSN));
    }

    /** The resolved ids (preview mode) put on with the reshapes, as buildDualListFlow does. */
    public static io.reactivex.Single<List<EffectId>> buildIterableFlow(MakeupCamInternal internal, int expectedApplyTaskSN,
                                                                       boolean funStickerProcessing, List reshapeEffectIds,
                                                                       int faceIndex, int splitIndex,
                                                                       VtoApplier.FunStickerActionHintCallback callback, Iterable effectIds) {
        // Copies the iterable into an ImmutableList so the preview path shares the plain-list path
        // from here on.
        return buildDualListFlow(internal, expectedApplyTaskSN, funStickerProcessing, ImmutableList.copyOf(effectIds),
                reshapeEffectIds, faceIndex, splitIndex, callback);
    }

    /** A stored or downloaded look put on the face (see applyLook); its hints as buildDualListFlow says. */
    public static io.reactivex.Single<EffectApplier.Feature2> handleFunStickerHint(MakeupCamInternal internal, int expectedApplyTaskSN,
                                                                                  String lookGuid,
                                                                                  VtoApplier.FunStickerActionHintCallback callback,
                                                                                  MakeupData.LookCollection look) {
        return internal.applyLook(expectedApplyTaskSN, look);
    }

    /** The look of the guid, downloaded by the cache strategy, unless a newer download superseded this one. */
    public static MakeupData.LookCollection downloadLookPayload(MakeupCamInternal internal, int expectedDownloadTaskSN, String lookGuid,
                                                                DownloadCacheStrategy cacheStrategy, VtoApplier.DownloadAndApplyCallback callback,
                                                                InternalCache cancelable) {
        internal.checkDownloadTaskSN(expectedDownloadTaskSN);
        // Blocks the download thread until the look is ready. Progress reaches
        // callback.downloadProgress through the wrapped listener, and a failure ends the Single
        // that called this.
        return TaskResults.await(ApplyEffectUtility.downloadAndApplyLook(lookGuid, cacheStrategy, internal.imageSource,
                ApplyEffectUtility.wrapProgressListener(callback::downloadProgress), cancelable).toFuture());
    }

    /** The intensity command of the map (built on the apply thread). */
    public static EffectCatalog.Command buildIntensityConfigs(MakeupCamInternal internal, Map<PerfectEffect, int[]> intensities) {
        return PhotoEffects.toIntensityCommand(internal.effectCatalog, intensities);
    }

    /** The reshape commands of the map; a strength out of its effect's range fails the call. */
    public static EffectCatalog.Command buildReshapeConfig(MakeupCamInternal internal, Map<ReshapeEffect, Integer> intensities) {
        return new EffectCatalog.CommandList(PhotoEffects.toReshapeList(internal.effectCatalog, internal.effectRepository, intensities));
    }

    /** The reshape effects that are on, with their strengths (read on the session's thread). */
    public static Map<ReshapeEffect, Integer> collectReshapeIntensities(MakeupCamInternal internal) {
        // The result keeps ReshapeEffect.values() order, because the list is built in that order
        // and toReshapeIntensities uses a LinkedHashMap.
        return toReshapeIntensities(collectReshapeEffectIds(internal.effectRepository.state));
    }

    /** The reshape effects that are on in the session, each with its strength brought into its range. */
    public static List<ReshapeEffectId> collectReshapeEffectIds(MakeupSessionState state) {
        final List<ReshapeEffectId> ids = new ArrayList<>();
        // Goes through every ReshapeEffect in declaration order and keeps only those whose beauty
        // mode is enabled in the state.
        for (ReshapeEffect effect : ReshapeEffect.values()) {
            if (state.isEnabled(effect.beautyMode)) {
                ids.add(new ReshapeEffectId(effect, effect.getValidIntensity(state.getIntensity(effect.beautyMode))));
            }
        }
        return ids;
    }

    /** The effects of the beauty modes (and reshapes) as one command; gives the ids it put on. */
    public final io.reactivex.Single<List<EffectId>> runApplied(int expectedApplyTaskSN, List<PhotoEffects.AppliedEffect> effects) {
        // Checked before building, so a superseded apply neither builds nor schedules a command.
        checkApplyTaskSN(expectedApplyTaskSN);
        // result holds both the single command for all beauty modes and the ids that command
        // covers. The false flag is passed as given.
        PhotoEffects.ApplyResult result = PhotoEffects.toApplyResult(EffectCatalog.BEAUTY_MODES, effectCatalog, effects, false);
        // When the session has run the command, its Feature2 is swapped for the ids. doOnSuccess
        // records them for usage before subscribers see them.
        return runCommand(result.command).map(done -> result.effectIds)
                .doOnSuccess(EffectListConsumer.create(usageTracker, effectRepository.state));
    }

    /** A look replaces the makeup on the face. */
    public final io.reactivex.Single<EffectApplier.Feature2> applyLook(int expectedApplyTaskSN, MakeupData.LookCollection look) {
        checkApplyTaskSN(expectedApplyTaskSN);
        // The command is built as a future. fromFuture waits for it on the subscribing thread,
        // which is the apply thread in both look flows, and the command then runs on the session.
        ListenableFuture<EffectCatalog.Command> task = PhotoEffects.createLookTask(effectCatalog, effectRepository, look, 0, 0);
        return io.reactivex.Single.fromFuture(task).flatMap(this::runCommand);
    }

    /**
     * Throws instead of returning null, so a Single built on this ends with LookNotFoundException,
     * which the look error handler reports.
     */
    public static MakeupData.LookCollection findLookOrThrow(String lookGuid) {
        // An absent Optional means no stored record for this guid.
        com.google.common.base.Optional<MakeupData.LookCollection> look = ApplyEffectUtility.getLookRecordOptional(lookGuid);
        if (!look.isPresent()) {
            throw new LookNotFoundException("Look guid=" + lookGuid + " is not in database.");
        }
        return look.get();
    }

    public static Map<ReshapeEffect, Integer> toReshapeIntensities(List<ReshapeEffectId> reshapeEffectIds) {
        // A LinkedHashMap keeps list order. A type listed twice keeps its first position but its
        // last intensity.
        Map<ReshapeEffect, Integer> intensities = new LinkedHashMap<>();
        for (ReshapeEffectId reshapeEffectId : reshapeEffectIds) {
            intensities.put(reshapeEffectId.type, reshapeEffectId.intensity);
        }
        return intensities;
    }

    public final void checkDownloadTaskSN(int expectedDownloadTaskSN) {
        // Compared for equality, not order, and the counter only grows, so any newer call fails
        // this. Example: expected 3 while current is 4 throws.
        int current = downloadTaskSN.get();
        if (current != expectedDownloadTaskSN) {
            throw new SkipCallbackException("currentDownloadTaskSN(" + current + ") != expectedDownloadTaskSN(" + expectedDownloadTaskSN + ")");
        }
    }

    public final void checkApplyTaskSN(int expectedApplyTaskSN) {
        // Same rule as checkDownloadTaskSN, applied to applyTaskSN.
        int current = applyTaskSN.get();
        if (current != expectedApplyTaskSN) {
            throw new SkipCallbackException("currentApplyTaskSN(" + current + ") != expectedApplyTaskSN(" + expectedApplyTaskSN + ")");
        }
    }

    // ---- what reaches the public callbacks ----

    public static void notifySkusApplied(VtoApplier.ApplyCallback callback) {
        Logger.info(TAG, "[applySkus] complete");
        // onSuccess gets null here and in the other success notifiers that take no result.
        callback.onSuccess(null);
    }

    public static void notifySkusSucceeded(VtoApplier.ApplyCallback callback) {
        Logger.info(TAG, "[downloadAndApplySkus] complete");
        callback.onSuccess(null);
    }

    public static void notifyEffectIdsApplied(VtoApplier.ApplyCallback callback) {
        Logger.info(TAG, "[applyEffectIds] complete");
        callback.onSuccess(null);
    }

    public static void notifyAppliedNoArg(VtoApplier.ApplyCallback callback) {
        Logger.info(TAG, "[setReshapeIntensities] complete");
        callback.onSuccess(null);
    }

    public static void notifyApplyDone(VtoApplier.ApplyCallback callback) {
        Logger.info(TAG, "[apply] complete");
        callback.onSuccess(null);
    }

    public static void notifyIntensitiesSet(VtoApplier.ApplyCallback callback) {
        Logger.info(TAG, "[setIntensities] complete");
        callback.onSuccess(null);
    }

    public static void notifyClearEffectsSucceeded(VtoApplier.ApplyCallback callback) {
        Logger.info(TAG, "[clearEffects] complete");
        callback.onSuccess(null);
    }

    public static void notifyClearSucceeded(VtoApplier.ApplyCallback callback) {
        // Logs that there was nothing to clear but still reports success.
        Logger.info(TAG, "[clearEffects] nothing to clear");
        callback.onSuccess(null);
    }

    public static void notifyClearAllSucceeded(VtoApplier.ApplyCallback callback) {
        Logger.info(TAG, "[clearAllEffects] complete");
        callback.onSuccess(null);
    }

    public static void notifyLookApplied(String lookGuid, VtoApplier.DownloadAndApplyCallback callback) {
        Logger.info(TAG, "[applyLookGuid] complete. lookGuid=" + lookGuid);
        callback.onSuccess(null);
    }

    public static void notifyLookDownloaded(String lookGuid, VtoApplier.DownloadAndApplyCallback callback) {
        Logger.info(TAG, "[downloadAndApplyLook] complete. lookGuid=" + lookGuid);
        callback.onSuccess(null);
    }

    public static void notifyEffectIds(VtoApplier.EffectIdCallback callback, List list) {
        Logger.info(TAG, "[getEffectIds] complete");
        // The list goes to onSuccess as received, without a copy.
        callback.onSuccess(list);
    }

    public static void notifyProductIds(VtoApplier.ProductIdCallback callback, List list) {
        Logger.info(TAG, "[getProductIds] complete");
        callback.onSuccess(list);
    }

    public static void notifyIntensitiesFetched(VtoApplier.IntensitiesCallback callback, Map map) {
        Logger.info(TAG, "[getIntensities] complete");
        callback.onSuccess(map);
    }

    public static void notifyReshapeIntensities(VtoApplier.ReshapeIntensitiesCallback callback, Map map) {
        Logger.info(TAG, "[getReshapeIntensities] complete");
        callback.onSuccess(map);
    }

    /**
     * A failure found before the task is scheduled (no camera, released library).
     */
    public static void notifyApplyFailure(VtoApplier.ApplyCallback callback, Throwable error) {
        // Does not go through skipped, so even a SkipCallbackException given to this overload
        // reaches onFailure.
        Logger.error(TAG, "[apply] failed", error);
        callback.onFailure(error);
    }

    /**
     * An apply that ended without effects on the face.
     */
    public static void notifyApplyFailure(VtoApplier.ApplyCallback callback) {
        // Reports a new IllegalStateException through the overload above, so it is logged as an
        // apply failure.
        notifyApplyFailure(callback, new IllegalStateException("No effect is applied"));
    }

    /**
     * Every error handler below drops a SkipCallbackException: a newer call superseded the task
     * and only the newest call reaches its callback.
     */
    private static boolean skipped(String step, Throwable error) {
        // Only SkipCallbackException is dropped; every other error is logged and passed on.
        // Example: a LookNotFoundException from findLookOrThrow reaches onFailure in
        // handleLookApplyError.
        if (error instanceof SkipCallbackException) {
            Logger.warn(TAG, "[" + step + "] task canceled", error);
            return true;
        }
        Logger.error(TAG, "[" + step + "] failed", error);
        return false;
    }

    public static void handleApplySkusError(VtoApplier.ApplyCallback callback, Throwable error) {
        if (!skipped("applySkus", error)) callback.onFailure(error);
    }

    public static void handleSkusApplyError(VtoApplier.ApplyCallback callback, Throwable error) {
        if (!skipped("downloadAndApplySkus", error)) callback.onFailure(error);
    }

    public static void handleSettingsDownloadError(List skus, VtoApplier.ApplyCallback callback, Throwable error) {
        if (!skipped("downloadAndApplySkus skus=" + skus, error)) {
            // Before reporting, the error is turned into the library's public error. Only the
            // three download handlers do this; the others pass the error on unchanged.
            callback.onFailure(com.renvivel.perfectlib.internal.NetworkErrors.toPublicError(error));
        }
    }

    public static void handleMappingError(app.collect.ListConverter skus, VtoApplier.ApplyCallback callback, Throwable error) {
        // skus is a ListConverter here and appears in the log through its toString.
        if (!skipped("downloadAndApplySkus mapping " + skus, error)) {
            callback.onFailure(com.renvivel.perfectlib.internal.NetworkErrors.toPublicError(error));
        }
    }

    public static void handleEffectIdsApplyError(VtoApplier.ApplyCallback callback, Throwable error) {
        if (!skipped("applyEffectIds", error)) callback.onFailure(error);
    }

    public static void handleIntensitiesError(VtoApplier.ApplyCallback callback, Throwable error) {
        if (!skipped("setIntensities", error)) callback.onFailure(error);
    }

    public static void handleReshapeError(VtoApplier.ApplyCallback callback, Throwable error) {
        if (!skipped("setReshapeIntensities", error)) callback.onFailure(error);
    }

    public static void handleClearEffectsError(VtoApplier.ApplyCallback callback, Throwable error) {
        if (!skipped("clearEffects", error)) callback.onFailure(error);
    }

    public static void handleClearAllError(VtoApplier.ApplyCallback callback, Throwable error) {
        if (!skipped("clearAllEffects", error)) callback.onFailure(error);
    }

    public static void handleEffectIdsError(VtoApplier.EffectIdCallback callback, Throwable error) {
        if (!skipped("getEffectIds", error)) callback.onFailure(error);
    }

    public static void handleProductIdsError(VtoApplier.ProductIdCallback callback, Throwable error) {
        if (!skipped("getProductIds", error)) callback.onFailure(error);
    }

    public static void notifyIntensitiesFailure(VtoApplier.IntensitiesCallback callback, Throwable error) {
        if (!skipped("getIntensities", error)) callback.onFailure(error);
    }

    public static void handleReshapeIdsError(VtoApplier.ReshapeEffectIdCallback callback, Throwable error) {
        if (!skipped("getReshapeEffectIds", error)) callback.onFailure(error);
    }

    public static void handleReshapeIntensitiesError(VtoApplier.ReshapeIntensitiesCallback callback, Throwable error) {
        if (!skipped("getReshapeIntensities", error)) callback.onFailure(error);
    }

    public static void handleLookApplyError(String lookGuid, VtoApplier.DownloadAndApplyCallback callback, Throwable error) {
        if (!skipped("applyLookGuid lookGuid=" + lookGuid, error)) callback.onFailure(error);
    }

    public static void handleLookDownloadError(String lookGuid, VtoApplier.DownloadAndApplyCallback callback, Throwable error) {
        if (!skipped("downloadAndApplyLook lookGuid=" + lookGuid, error)) {
            callback.onFailure(com.renvivel.perfectlib.internal.NetworkErrors.toPublicError(error));
        }
    }

    // ---- effect ids ----

    public static boolean hasWearingStyle(EffectId effectId) {
        // A null guid and an empty guid both count as no wearing style.
        return effectId.wearingStyleGuid != null && !effectId.wearingStyleGuid.isEmpty();
    }

    public static MakeupType getMakeupTypeOf(EffectId effectId) {
        // The mode comes from the id's effect type, so an id with a null type throws
        // NullPointerException.
        return effectId.type.beautyMode;
    }

    public static MakeupType getBeautyModeOfPair(Pair pair) {
        // pair.first must be an EffectId; pair.second is not read.
        return getMakeupTypeOf((EffectId) pair.first);
    }

    public static MakeupType getTargetBeautyMode(EffectPlan.EffectTarget target) {
        return target.beautyMode;
    }

    public static EffectPlan.EffectTarget fromEffectId(EffectId effectId) {
        // The target's mode is derived the same way getMakeupTypeOf derives it.
        return new EffectPlan.EffectTarget(effectId, effectId.type.beautyMode);
    }

    public static com.google.common.base.Optional getFirstColorItem(EffectId effectId) {
        // Absent for an id with no colors; otherwise only the first color is returned.
        return effectId.colors.isEmpty()
                ? com.google.common.base.Optional.absent()
                : com.google.common.base.Optional.of(effectId.colors.get(0));
    }

    public static List<ProductId> toProductIds(List<EffectPlan.EffectTarget> targets) {
        // One ProductId per target, in order, with duplicates kept.
        final List<ProductId> productIds = new ArrayList<>();
        for (EffectPlan.EffectTarget target : targets) {
            productIds.add(new ProductId(target.effectId));
        }
        return productIds;
    }

    public static EffectPlan passThroughPlan(EffectPlan plan) {
        return plan;
    }

    /**
     * The id with the SKU that the product mapping found for its product and shade.
     */
    public static EffectId copyWithProduct(EffectId effectId, ProductMappingDatabase.VtoSettingResult result) {
        // The other fields are copied from the id. Both the SKU guid and the sub-item guid come
        // from the mapping result.
        return EffectId.toBuilder(effectId).setSkuGuid(result.skuGuid).setSubItemGuid(result.skuItemGuid).build();
    }

    public static VtoSetting copySettingWithSku(VtoSetting setting, ProductMappingDatabase.VtoSettingResult result) {
        // Only the SKU guid changes; unlike copyWithProduct, no sub-item guid is set.
        return VtoSetting.builder(setting).setSkuGuid(result.skuGuid).build();
    }

    public static Pair<VtoSetting, String> pairSettingWithSku(VtoSetting setting) {
        // Pairs the setting with its own skuGuid, which may be null.
        return Pair.create(setting, setting.skuGuid);
    }

    public static List keepConfig(List list) {
        return list;
    }

    // ---- usage ----

    public static void recordFirstEffect(UsageTracker tracker, MakeupSessionState state, List effectIds) {
        // Fills only while empty, so the first apply that brings ids is kept. An apply with no ids
        // leaves it empty for the next one.
        if (tracker.firstEffects.isEmpty()) {
            for (Object effectId : effectIds) {
                // Each element must be an EffectId. A ClassCastException stops the loop part way
                // and leaves the list partly filled.
                tracker.firstEffects.add((EffectId) effectId);
            }
        }
    }

    public static void trackMakeupUsage(MakeupCamInternal internal) {
        // The count is raised before logging, so the first picture logs pictures=1.
        internal.usageTracker.pictureCount++;
        Logger.info(TAG, "[takePicture] effects=" + internal.usageTracker.firstEffects.size()
                + ", pictures=" + internal.usageTracker.pictureCount);
    }
}
