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

    private static final String TAG = "MakeupCamInternal";

    /**
     * The effects one apply call sets on the camera: one target per effect id, in call order.
     */
    public static final class EffectPlan {
        public final List<EffectTarget> targets;

        public EffectPlan(List<EffectTarget> targets) {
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
        public final List<EffectId> firstEffects = new ArrayList<>();
        public int pictureCount;
    }

    public final UsageTracker usageTracker = new UsageTracker();

    public final MakeupCam makeupCam;
    public final EffectRepository effectRepository;
    public final EffectCatalog effectCatalog;
    /** Downloads run one at a time, in call order, off the apply thread. */
    public final io.reactivex.Scheduler downloadExecutor = io.reactivex.schedulers.Schedulers.from(Executors.newSingleThreadExecutor(NamedThreadFactory.fixedNamed("MakeupCamInternal#downloadTaskExecutor")));
    public final io.reactivex.Scheduler applyExecutor = io.reactivex.schedulers.Schedulers.from(Executors.newSingleThreadExecutor(NamedThreadFactory.fixedNamed("MakeupCamInternal#applyTaskExecutor")));
    /**
     * Raised by each download (and each apply): a step whose number is no longer the newest ends
     * with SkipCallbackException, so only the newest call reaches its callback.
     */
    public final AtomicInteger downloadTaskSN = new AtomicInteger();
    public final AtomicInteger applyTaskSN = new AtomicInteger();
    public Cancelable currentCancelable = InternalCache.EMPTY;
    /** Read once, like the photo side does. */
    public final Configuration.ImageSource imageSource = PerfectLib.configuration.imageSource;

    /**
     * The applier of a camera: its effects are commands of the camera session's pipeline, run on
     * the GL thread where the frames are drawn.
     */
    public MakeupCamInternal(MakeupCam makeupCam) {
        this.makeupCam = makeupCam;
        EffectApplier pipeline = makeupCam.session.getHandle();
        this.effectRepository = new EffectRepository(pipeline.getSession());
        this.effectCatalog = new EffectCatalog(pipeline, effectRepository);
    }

    // ---- the applier's calls (main thread) ----

    /**
     * Maps the settings (mapping mode), downloads their SKUs by the cache strategy and puts them
     * on the face. The returned handle cancels the download.
     */
    public final Cancelable downloadAndApplySkus(List<VtoSetting> vtoSettings, EffectConfig effectConfig,
                                                 DownloadCacheStrategy cacheStrategy, VtoApplier.ApplyCallback callback) {
        ThreadChecks.assertMainThread();
        makeupCam.checkNotReleased();
        Objects.requireNonNull(vtoSettings, "vtoSettings can't be null");
        Objects.requireNonNull(effectConfig, "effectConfig can't be null");
        Objects.requireNonNull(cacheStrategy, "cacheStrategy can't be null");
        Objects.requireNonNull(callback, "callback can't be null");
        final ImmutableList<VtoSetting> copiedVtoSettings = ImmutableList.copyOf(vtoSettings);
        Logger.info(TAG, "[downloadAndApplySkus] vtoSettings=" + copiedVtoSettings + ", cacheStrategy=" + cacheStrategy);
        final int expectedDownloadTaskSN = downloadTaskSN.incrementAndGet();
        final int expectedApplyTaskSN = applyTaskSN.incrementAndGet();
        currentCancelable.cancel();
        final InternalCache cancelable = new InternalCache("downloadAndApplySkus");
        currentCancelable = cancelable;
        SkuHandler.cancelOnReleased(cancelable);
        makeupCam.disposables.add(io.reactivex.Single
                .fromCallable(() -> downloadSettings(expectedDownloadTaskSN, copiedVtoSettings, cacheStrategy, cancelable))
                .subscribeOn(downloadExecutor)
                .observeOn(applyExecutor)
                .flatMap(mapped -> applySettings(expectedApplyTaskSN, mapped, effectConfig))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(effectIds -> notifySkusSucceeded(callback),
                        error -> handleSettingsDownloadError(copiedVtoSettings, callback, error)));
        return cancelable;
    }

    public final void applyEffectIds(List<EffectId> effectIds, List<ReshapeEffectId> reshapeEffectIds,
                                     boolean funStickerProcessing, VtoApplier.ApplyCallback callback) {
        ThreadChecks.assertMainThread();
        makeupCam.checkNotReleased();
        Objects.requireNonNull(effectIds, "effectIds can't be null");
        Objects.requireNonNull(reshapeEffectIds, "reshapeEffectIds can't be null");
        Objects.requireNonNull(callback, "callback can't be null");
        final int expectedApplyTaskSN = applyTaskSN.incrementAndGet();
        makeupCam.disposables.add(PhotoEffects
                .applyEffectIds(effectCatalog, effectRepository, funStickerProcessing, ImmutableList.copyOf(effectIds),
                        ImmutableList.copyOf(reshapeEffectIds), 0, 0)
                .subscribeOn(applyExecutor)
                .flatMap(effects -> runApplied(expectedApplyTaskSN, effects))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ids -> notifyEffectIdsApplied(callback), error -> handleEffectIdsApplyError(callback, error)));
    }

    /** Puts a stored look on the face; a look that is not stored fails with LookNotFoundException. */
    public final void applyLookGuid(String lookGuid, VtoApplier.DownloadAndApplyCallback callback) {
        ThreadChecks.assertMainThread();
        makeupCam.checkNotReleased();
        Objects.requireNonNull(lookGuid, "lookGuid can't be null");
        Objects.requireNonNull(callback, "callback can't be null");
        final int expectedApplyTaskSN = applyTaskSN.incrementAndGet();
        makeupCam.disposables.add(io.reactivex.Single
                .fromCallable(() -> findLookOrThrow(lookGuid))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(applyExecutor)
                .flatMap(look -> applyLook(expectedApplyTaskSN, look))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(done -> notifyLookApplied(lookGuid, callback), error -> handleLookApplyError(lookGuid, callback, error)));
    }

    public final Cancelable downloadAndApplyLook(String lookGuid, DownloadCacheStrategy cacheStrategy,
                                                 VtoApplier.DownloadAndApplyCallback callback) {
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
        makeupCam.disposables.add(io.reactivex.Single
                .fromCallable(() -> {
                    checkDownloadTaskSN(expectedDownloadTaskSN);
                    return TaskResults.await(ApplyEffectUtility.downloadAndApplyLook(lookGuid, cacheStrategy, imageSource,
                            ApplyEffectUtility.wrapProgressListener(callback::downloadProgress), cancelable).toFuture());
                })
                .subscribeOn(downloadExecutor)
                .observeOn(applyExecutor)
                .flatMap(look -> applyLook(expectedApplyTaskSN, look))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(done -> notifyLookDownloaded(lookGuid, callback), error -> handleLookDownloadError(lookGuid, callback, error)));
        return cancelable;
    }

    public final void getEffectIds(VtoApplier.EffectIdCallback callback) {
        ThreadChecks.assertMainThread();
        makeupCam.checkNotReleased();
        Objects.requireNonNull(callback, "callback can't be null");
        makeupCam.disposables.add(query(() -> effectRepository.getEffectIds(EffectCatalog.BEAUTY_MODES))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ids -> notifyEffectIds(callback, ids), error -> handleEffectIdsError(callback, error)));
    }

    public final void getProductIds(VtoApplier.ProductIdCallback callback) {
        ThreadChecks.assertMainThread();
        makeupCam.checkNotReleased();
        Objects.requireNonNull(callback, "callback can't be null");
        Pair<Runnable, ListenableFuture<List<ProductId>>> task =
                PhotoEffects.getProductIds(EffectCatalog.BEAUTY_MODES, effectRepository, PerfectLib.configuration.previewMode);
        makeupCam.disposables.add(io.reactivex.Single
                .defer(() -> {
                    makeupCam.session.runOnThread(task.first);
                    return TaskSingles.from(task.second, ThreadMode.ANY);
                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ids -> notifyProductIds(callback, ids), error -> handleProductIdsError(callback, error)));
    }

    public final void getIntensities(VtoApplier.IntensitiesCallback callback) {
        ThreadChecks.assertMainThread();
        makeupCam.checkNotReleased();
        Objects.requireNonNull(callback, "callback can't be null");
        makeupCam.disposables.add(query(PhotoEffects.getIntensitiesTask(effectRepository))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(map -> notifyIntensitiesFetched(callback, map), error -> notifyIntensitiesFailure(callback, error)));
    }

    public final void setIntensities(Map<PerfectEffect, int[]> intensities, VtoApplier.ApplyCallback callback) {
        ThreadChecks.assertMainThread();
        makeupCam.checkNotReleased();
        Objects.requireNonNull(intensities, "intensities can't be null");
        Objects.requireNonNull(callback, "callback can't be null");
        run(PhotoEffects.toIntensityCommand(effectCatalog, new LinkedHashMap<>(intensities)),
                () -> notifyIntensitiesSet(callback), error -> handleIntensitiesError(callback, error));
    }

    public final void getReshapeEffectIds(VtoApplier.ReshapeEffectIdCallback callback) {
        ThreadChecks.assertMainThread();
        makeupCam.checkNotReleased();
        Objects.requireNonNull(callback, "callback can't be null");
        makeupCam.disposables.add(query(PhotoEffects.getReshapeEffectIdsTask(effectRepository))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(callback::onSuccess, error -> handleReshapeIdsError(callback, error)));
    }

    public final void getReshapeIntensities(VtoApplier.ReshapeIntensitiesCallback callback) {
        ThreadChecks.assertMainThread();
        makeupCam.checkNotReleased();
        Objects.requireNonNull(callback, "callback can't be null");
        makeupCam.disposables.add(query(PhotoEffects.getReshapeEffectIdsTask(effectRepository))
                .map(MakeupCamInternal::toReshapeIntensities)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(map -> notifyReshapeIntensities(callback, map), error -> handleReshapeIntensitiesError(callback, error)));
    }

    public final void setReshapeIntensities(Map<ReshapeEffect, Integer> intensities, VtoApplier.ApplyCallback callback) {
        ThreadChecks.assertMainThread();
        makeupCam.checkNotReleased();
        Objects.requireNonNull(intensities, "intensities can't be null");
        Objects.requireNonNull(callback, "callback can't be null");
        run(new EffectCatalog.CommandList(PhotoEffects.toReshapeList(effectCatalog, effectRepository, intensities)),
                () -> notifyAppliedNoArg(callback), error -> handleReshapeError(callback, error));
    }

    public final void clearEffects(PerfectEffect perfectEffect, VtoApplier.ApplyCallback callback) {
        ThreadChecks.assertMainThread();
        makeupCam.checkNotReleased();
        Objects.requireNonNull(perfectEffect, "perfectEffect can't be null");
        Objects.requireNonNull(callback, "callback can't be null");
        run(effectCatalog.createClearCommand(perfectEffect.beautyMode),
                () -> notifyClearEffectsSucceeded(callback), error -> handleClearEffectsError(callback, error));
    }

    public final void clearAllEffects(VtoApplier.ApplyCallback callback) {
        ThreadChecks.assertMainThread();
        makeupCam.checkNotReleased();
        Objects.requireNonNull(callback, "callback can't be null");
        List<EffectCatalog.Command> commands = new ArrayList<>();
        for (MakeupType beautyMode : EffectCatalog.BEAUTY_MODES) {
            commands.add(effectCatalog.createClearCommand(beautyMode));
        }
        run(new EffectCatalog.CommandList(commands),
                () -> notifyClearAllSucceeded(callback), error -> handleClearAllError(callback, error));
    }

    // ---- the steps ----

    /**
     * A command that supersedes every earlier apply: it runs on the GL thread, and the callbacks on
     * the main thread.
     */
    public final void run(EffectCatalog.Command command, io.reactivex.functions.Action onDone,
                          io.reactivex.functions.Consumer<Throwable> onError) {
        final int expectedApplyTaskSN = applyTaskSN.incrementAndGet();
        makeupCam.disposables.add(io.reactivex.Single.just(command)
                .observeOn(applyExecutor)
                .flatMap(c -> {
                    checkApplyTaskSN(expectedApplyTaskSN);
                    return runCommand(c);
                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(done -> onDone.run(), onError));
    }

    /** The command runs on the camera session's thread; the session then sets the tracking mode. */
    public final io.reactivex.Single<EffectApplier.Feature2> runCommand(EffectCatalog.Command command) {
        return io.reactivex.Single.defer(() -> TaskSingles.from(makeupCam.session.schedule(command), ThreadMode.ANY));
    }

    /** A read of what is on, on the session's thread, where the commands change it. */
    public final <T> io.reactivex.Single<T> query(Callable<T> callable) {
        return query(ListenableFutureTask.create(callable));
    }

    public final <T> io.reactivex.Single<T> query(ListenableFutureTask<T> task) {
        return io.reactivex.Single.defer(() -> {
            makeupCam.session.runOnThread(task);
            return TaskSingles.from(task, ThreadMode.ANY);
        });
    }

    /** Each setting mapped (mapping mode) or given its SKU, and its product's SKUs downloaded. */
    public final List<VtoSetting> downloadSettings(int expectedDownloadTaskSN, List<VtoSetting> vtoSettings,
                                                   DownloadCacheStrategy cacheStrategy, InternalCache cancelable) {
        checkDownloadTaskSN(expectedDownloadTaskSN);
        List<VtoSetting> mapped = AbstractEffectApplier.copySettings(vtoSettings, true);
        for (VtoSetting setting : mapped) {
            checkDownloadTaskSN(expectedDownloadTaskSN);
            TaskResults.await(ApplyEffectUtility.useSkuByCacheStrategy(setting.productGuid, cacheStrategy, imageSource,
                    cancelable, NetworkTaskManager.Priority.NORMAL, null).toFuture());
        }
        return mapped;
    }

    public final io.reactivex.Single<List<EffectId>> applySettings(int expectedApplyTaskSN, List<VtoSetting> vtoSettings,
                                                                   EffectConfig effectConfig) {
        checkApplyTaskSN(expectedApplyTaskSN);
        return PhotoEffects.applyVtoSettings(effectCatalog, effectRepository, 0, 0, vtoSettings, effectConfig)
                .observeOn(applyExecutor)
                .flatMap(effects -> runApplied(expectedApplyTaskSN, effects));
    }

    /** The effects of the beauty modes (and reshapes) as one command; gives the ids it put on. */
    public final io.reactivex.Single<List<EffectId>> runApplied(int expectedApplyTaskSN, List<PhotoEffects.AppliedEffect> effects) {
        checkApplyTaskSN(expectedApplyTaskSN);
        PhotoEffects.ApplyResult result = PhotoEffects.toApplyResult(EffectCatalog.BEAUTY_MODES, effectCatalog, effects, false);
        return runCommand(result.command).map(done -> {
            recordFirstEffect(usageTracker, effectRepository.state, result.effectIds);
            return result.effectIds;
        });
    }

    /** A look replaces the makeup on the face. */
    public final io.reactivex.Single<EffectApplier.Feature2> applyLook(int expectedApplyTaskSN, MakeupData.LookCollection look) {
        checkApplyTaskSN(expectedApplyTaskSN);
        ListenableFuture<EffectCatalog.Command> task = PhotoEffects.createLookTask(effectCatalog, effectRepository, look, 0, 0);
        return io.reactivex.Single.fromFuture(task).flatMap(this::runCommand);
    }

    public static MakeupData.LookCollection findLookOrThrow(String lookGuid) {
        com.google.common.base.Optional<MakeupData.LookCollection> look = ApplyEffectUtility.getLookRecordOptional(lookGuid);
        if (!look.isPresent()) {
            throw new LookNotFoundException("Look guid=" + lookGuid + " is not in database.");
        }
        return look.get();
    }

    public static Map<ReshapeEffect, Integer> toReshapeIntensities(List<ReshapeEffectId> reshapeEffectIds) {
        Map<ReshapeEffect, Integer> intensities = new LinkedHashMap<>();
        for (ReshapeEffectId reshapeEffectId : reshapeEffectIds) {
            intensities.put(reshapeEffectId.type, reshapeEffectId.intensity);
        }
        return intensities;
    }

    public final void checkDownloadTaskSN(int expectedDownloadTaskSN) {
        int current = downloadTaskSN.get();
        if (current != expectedDownloadTaskSN) {
            throw new SkipCallbackException("currentDownloadTaskSN(" + current + ") != expectedDownloadTaskSN(" + expectedDownloadTaskSN + ")");
        }
    }

    public final void checkApplyTaskSN(int expectedApplyTaskSN) {
        int current = applyTaskSN.get();
        if (current != expectedApplyTaskSN) {
            throw new SkipCallbackException("currentApplyTaskSN(" + current + ") != expectedApplyTaskSN(" + expectedApplyTaskSN + ")");
        }
    }

    // ---- what reaches the public callbacks ----

    public static void notifySkusApplied(VtoApplier.ApplyCallback callback) {
        Logger.info(TAG, "[applySkus] complete");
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
        Logger.error(TAG, "[apply] failed", error);
        callback.onFailure(error);
    }

    /**
     * An apply that ended without effects on the face.
     */
    public static void notifyApplyFailure(VtoApplier.ApplyCallback callback) {
        notifyApplyFailure(callback, new IllegalStateException("No effect is applied"));
    }

    /**
     * Every error handler below drops a SkipCallbackException: a newer call superseded the task
     * and only the newest call reaches its callback.
     */
    private static boolean skipped(String step, Throwable error) {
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
            callback.onFailure(com.renvivel.perfectlib.internal.NetworkErrors.toPublicError(error));
        }
    }

    public static void handleMappingError(app.collect.ListConverter skus, VtoApplier.ApplyCallback callback, Throwable error) {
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
        return effectId.wearingStyleGuid != null && !effectId.wearingStyleGuid.isEmpty();
    }

    public static MakeupType getMakeupTypeOf(EffectId effectId) {
        return effectId.type.beautyMode;
    }

    public static MakeupType getMakeupTypeOfPair(Pair pair) {
        return getMakeupTypeOf((EffectId) pair.first);
    }

    public static MakeupType getTargetMakeupType(EffectPlan.EffectTarget target) {
        return target.beautyMode;
    }

    public static EffectPlan.EffectTarget fromEffectId(EffectId effectId) {
        return new EffectPlan.EffectTarget(effectId, effectId.type.beautyMode);
    }

    public static com.google.common.base.Optional getFirstColorItem(EffectId effectId) {
        return effectId.colors.isEmpty()
                ? com.google.common.base.Optional.absent()
                : com.google.common.base.Optional.of(effectId.colors.get(0));
    }

    public static List<ProductId> toProductIds(List<EffectPlan.EffectTarget> targets) {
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
        return EffectId.toBuilder(effectId).setSkuGuid(result.skuGuid).setSubItemGuid(result.skuItemGuid).build();
    }

    public static VtoSetting copySettingWithSku(VtoSetting setting, ProductMappingDatabase.VtoSettingResult result) {
        return VtoSetting.builder(setting).setSkuGuid(result.skuGuid).build();
    }

    public static Pair<VtoSetting, String> pairSettingWithSku(VtoSetting setting) {
        return Pair.create(setting, setting.skuGuid);
    }

    public static List keepConfig(List list) {
        return list;
    }

    // ---- usage ----

    public static void recordFirstEffect(UsageTracker tracker, MakeupSessionState state, List effectIds) {
        if (tracker.firstEffects.isEmpty()) {
            for (Object effectId : effectIds) {
                tracker.firstEffects.add((EffectId) effectId);
            }
        }
    }

    public static void trackMakeupUsage(MakeupCamInternal internal) {
        internal.usageTracker.pictureCount++;
        Logger.info(TAG, "[takePicture] effects=" + internal.usageTracker.firstEffects.size()
                + ", pictures=" + internal.usageTracker.pictureCount);
    }
}
