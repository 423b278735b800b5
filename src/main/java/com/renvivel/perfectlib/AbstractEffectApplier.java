/*
 * Runs hand try-on requests for one effect and hands each result to a caller's callback. Each
 * public request method asserts the main thread, checks the environment and readiness, then runs a
 * blocking RxJava Single on a single-thread apply scheduler, plus a download scheduler when SKUs
 * must be fetched, and delivers the result or error on the Android main thread. The counters
 * applyTaskSN and downloadTaskSN act as generation numbers: a newer request bumps them, and an
 * older task that rechecks them throws SkipCallbackException, which the error handlers log without
 * calling the callback. lastParameter holds the last rendered hand parameters: renderParameter
 * sets it, runClearAllEffects clears it, and collectEffectIds reads it. Subclasses supply the
 * readiness checks, parameter building and rendering.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.internal.TaskResults;
import android.graphics.Bitmap;

import app.callback.CallbackProxy;
import app.context.AppContext;
import app.core.Logger;
import app.effect.EffectRequest;
import app.effect.EffectRequests;
import app.download2.NetworkTaskManager;
import app.thread.NamedThreadFactory;
import app.thread.ThreadChecks;
import app.vto.HandARParameters;
import com.renvivel.perfectlib.internal.InternalCache;
import com.renvivel.perfectlib.internal.SkipCallbackException;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/** Abstract effect applier */
public abstract class AbstractEffectApplier
{
    /**
     * Prefix for every log line of this applier and for the names of both executor threads.
     */
    public final String logTag;
    /**
     * Passed into every EffectRequest that applyParameter builds.
     */
    public final source.ApplySource.Type effectListener;
    /**
     * Backed by one thread, so SKU downloads run one at a time in the order they were submitted.
     */
    public final io.reactivex.Scheduler downloadScheduler;
    /**
     * Backed by one thread, so applies, clears and id queries run strictly one after another and
     * never overlap.
     */
    public final io.reactivex.Scheduler applyScheduler;
    /**
     * Generation number for downloads; only the non-cache-only path of applyVtoSettings raises it.
     */
    public final AtomicInteger downloadTaskSN = new AtomicInteger();
    /**
     * Handle of the latest download, or InternalCache.NONE before any download; applyVtoSettings
     * cancels it before replacing it.
     */
    public Cancelable downloadCancelable = InternalCache.NONE;
    /**
     * Generation number for applies, raised by applyEffectIds, applyCurrentEffects and
     * applyVtoSettings but not by the id queries, so a query never supersedes an apply.
     */
    public final AtomicInteger applyTaskSN = new AtomicInteger();
    /**
     * Its feature is used in every EffectRequest, and runApplyEffectIds only accepts ids whose
     * type equals it.
     */
    public final PerfectEffect effect;
    /**
     * Read once from the global configuration at construction, so later configuration changes do
     * not reach this applier.
     */
    public final Configuration.ImageSource imageSource = PerfectLib.configuration.imageSource;
    /**
     * Every subscription made here is added to it, so disposing it drops results that are still
     * pending.
     */
    public final io.reactivex.disposables.CompositeDisposable disposables;
    /**
     * Null at first and after a clear, and then collectEffectIds yields no id of its own.
     */
    public HandARParameters lastParameter;

    /**
     * Callback for requestProductIds; both outcomes are delivered from main-thread code.
     */
    public interface ProductIdsCallback
    {
        void onSuccess(List<ProductId> productIds);

        void onFailure(Throwable error);
    }

    /**
     * Callback for getEffectIds; both outcomes are delivered from main-thread code.
     */
    public interface EffectIdsCallback
    {
        void onSuccess(List<EffectId> effectIds);

        void onFailure(Throwable error);
    }

    /**
     * Callback for the apply and clear requests; on success it receives the rendered bitmap.
     */
    public interface BitmapCallback
    {
        void onSuccess(Bitmap result);

        void onFailure(Throwable error);
    }

    /**
     * Each instance gets two executors of its own, so work on one applier does not queue behind
     * another applier's tasks.
     */
    public AbstractEffectApplier(String logTag, io.reactivex.disposables.CompositeDisposable disposables, PerfectEffect effect, source.ApplySource.Type effectListener)
    {
        this.logTag = logTag;
        this.disposables = disposables;
        this.effect = effect;
        this.effectListener = effectListener;
        Executor downloadTaskExecutor = Executors.newSingleThreadExecutor(NamedThreadFactory.fixedNamed(logTag + "#downloadTaskExecutor"));
        downloadScheduler = io.reactivex.schedulers.Schedulers.from(downloadTaskExecutor);
        Executor applyTaskExecutor = Executors.newSingleThreadExecutor(NamedThreadFactory.fixedNamed(logTag + "#applyTaskExecutor"));
        applyScheduler = io.reactivex.schedulers.Schedulers.from(applyTaskExecutor);
    }

    /**
     * Turns hand parameters into the single EffectId that collectEffectIds reports.
     */
    public abstract EffectId createEffectId(HandARParameters handParameters);

    public final void applyEffectIds(List<EffectId> effectIds, BitmapCallback callback)
    {
        ThreadChecks.assertMainThread();
        checkEnvironment();
        Objects.requireNonNull(effectIds, "effectIds can't be null");
        callback = CallbackProxy.wrap(BitmapCallback.class, (callback));

        // The copy is taken on the main thread, so changes to the caller's list after this call do
        // not reach the worker; Guava's copyOf also throws on null elements.
        final com.google.common.collect.ImmutableList<EffectId> safeIds = com.google.common.collect.ImmutableList.copyOf(effectIds);

        try
        {
            // A failure here is reported on a later main-loop turn, and no counter is raised, so
            // work that is already running is not superseded.
            ensureReady();
        }
        catch (Throwable error)
        {
            AppContext.runOnMainThread(FailureEffectApplierNotifier.create(this, error, callback));
            return;
        }

        // Raised before the task is scheduled, so any earlier apply still queued or running fails
        // its checkApplyTaskSN and is skipped.
        final int applyTaskSN = this.applyTaskSN.incrementAndGet();
        final io.reactivex.disposables.Disposable subscription =
                io.reactivex.Single.fromCallable(PipelineCallable.create(this, applyTaskSN, safeIds))
                        .subscribeOn(applyScheduler)
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(BitmapSuccessConsumer.create(this, callback),
                                ErrorListenerConsumer.create(this, callback));
        disposables.add(subscription);
    }

    /**
     * An absent Optional would reach the callback as a null bitmap.
     */
    public static void onApplyEffectIdsComplete(AbstractEffectApplier applier, BitmapCallback callback, com.google.common.base.Optional result)
    {
        Logger.info(applier.logTag, "[applyEffectIds] complete");
        callback.onSuccess((Bitmap)result.orNull());
    }

    public static void onApplyEffectIdsError(AbstractEffectApplier applier, BitmapCallback callback, Throwable error)
    {
        // SkipCallbackException marks a superseded task: it is logged as a warning and the
        // callback gets neither success nor failure.
        if ((error instanceof SkipCallbackException))
        {
          Logger.warn(applier.logTag, "[applyEffectIds] task canceled", error);
          return;
        }
        Logger.error(applier.logTag, "[applyEffectIds] failed", error);
        callback.onFailure(error);
    }

    /**
     * Blocks the download thread and fetches the SKUs one at a time. The generation is checked
     * before the copy and before each SKU, so a newer download stops this loop between items. It
     * returns the copied settings, resolved with query true, not the input list.
     */
    public static List downloadVtoSettings(AbstractEffectApplier applier, int downloadTaskSN, List vtoSettings, DownloadCacheStrategy cacheStrategy, InternalCache cancelable)
    {
    applier.checkDownloadTaskSN(downloadTaskSN);
    final List<VtoSetting> copiedSettings = copySettings(vtoSettings, true);
    final Iterator<VtoSetting> iterator = copiedSettings.iterator();
    while (iterator.hasNext())
    {
        final VtoSetting vtoSetting = iterator.next();
        applier.checkDownloadTaskSN(downloadTaskSN);
        // Waits for this SKU under the given cache strategy before moving on to the next one,
        // using the shared cancelable so one cancel covers the whole batch.
        TaskResults.await(ApplyEffectUtility.useSkuByCacheStrategy(vtoSetting.productGuid, cacheStrategy, applier.imageSource, cancelable, NetworkTaskManager.Priority.NORMAL, null)
                .toFuture());
    }
    return copiedSettings;
}

    public static void onDownloadApplySkusComplete(AbstractEffectApplier applier, BitmapCallback callback, com.google.common.base.Optional result)
    {
        Logger.info(applier.logTag, "[applySkus] complete");
        callback.onSuccess((Bitmap)result.orNull());
    }

    public static void onDownloadApplySkusError(AbstractEffectApplier applier, BitmapCallback callback, Throwable error)
    {
        if ((error instanceof SkipCallbackException))
        {
          Logger.warn(applier.logTag, "[applySkus] task canceled", error);
          return;
        }
        Logger.error(applier.logTag, "[applySkus] failed", error);
        callback.onFailure(error);
    }

    /**
     * Unlike the on*Error handlers, it forwards every error, a SkipCallbackException too.
     */
    public static void notifyApplyFailed(AbstractEffectApplier applier, Throwable error, BitmapCallback callback)
    {
        Logger.error(applier.logTag, "[apply] failed", error);
        callback.onFailure(error);
    }

    /**
     * Produces at most one id, the one from lastParameter. For example, null with
     * fillEmptyForMissing false gives an empty list, while fillEmptyForMissing true hands even
     * that empty list to ProductMappingUtility.fillEffectIds.
     */
    public final List<EffectId> collectEffectIds(boolean fillEmptyForMissing, HandARParameters lastParameter)
    {
        final com.google.common.collect.ImmutableList.Builder<EffectId> builder = com.google.common.collect.ImmutableList.builder();
        if (lastParameter != null)
        {
            builder.add(createEffectId(lastParameter));
        }
        final com.google.common.collect.ImmutableList<EffectId> result = builder.build();
        return fillEmptyForMissing ? ProductMappingUtility.fillEffectIds(result) : result;
    }

    /**
     * Reads lastParameter on whatever thread calls it; renderParameter writes it on the apply
     * thread.
     */
    public static List collectCurrentEffectIds(AbstractEffectApplier applier, boolean fillEmptyForMissing)
    {
        return applier.collectEffectIds(fillEmptyForMissing, applier.lastParameter);
    }

    public static void onGetEffectIdsComplete(AbstractEffectApplier applier, EffectIdsCallback callback, List effectIds)
    {
        Logger.info(applier.logTag, "[getEffectIds] complete");
        callback.onSuccess(effectIds);
    }

    public static void onGetEffectIdsError(AbstractEffectApplier applier, EffectIdsCallback callback, Throwable error)
    {
        if ((error instanceof SkipCallbackException))
        {
          Logger.warn(applier.logTag, "[getEffectIds] task canceled", error);
          return;
        }
        Logger.error(applier.logTag, "[getEffectIds] failed", error);
        callback.onFailure(error);
    }

    public static void notifyGetEffectIdsFailed(AbstractEffectApplier applier, Throwable error, EffectIdsCallback callback)
    {
        Logger.error(applier.logTag, "[getEffectIds] failed", error);
        callback.onFailure(error);
    }

    /**
     * Keeps only ids whose product is not "N/A" and whose SKU is among the product's masked SKUs.
     * An "N/A" id is dropped silently, and an unmasked SKU is dropped with an info log.
     */
    public static com.google.common.collect.ImmutableList<ProductId> collectProductIds(AbstractEffectApplier applier, boolean fillEmptyForMissing)
    {
    final List<EffectId> effectIds = applier.collectEffectIds(fillEmptyForMissing, applier.lastParameter);
    final com.google.common.collect.ImmutableList.Builder<ProductId> builder = com.google.common.collect.ImmutableList.builder();
    for (final EffectId effectId : effectIds)
    {
        if (!"N/A".equals(effectId.productGuid))
        {
            if (SkuHandler.getMaskedSkuGuids(effectId.productGuid).contains(effectId.skuGuid))
            {
                builder.add(new ProductId(effectId));
            }
            else
            {
                Logger.info(applier.logTag, "[getProductIds] Filter out SKU by product mask." +
                        " productGuid=" + effectId.productGuid +
                        ", skuGuid=" + effectId.skuGuid);
            }
        }
    }

    return builder.build();
}

    /**
     * Does not raise applyTaskSN, so its task queues behind any pending apply on the same thread
     * and sees the lastParameter that apply leaves behind.
     */
    public final void requestProductIds(ProductIdsCallback callback)
    {
        ThreadChecks.assertMainThread();
        checkEnvironment();
        Objects.requireNonNull(callback, "callback can't be null");
        callback = CallbackProxy.wrap(ProductIdsCallback.class, (callback));

        try
        {
            ensureReady();
        }
        catch (Throwable error)
        {
            AppContext.runOnMainThread(ErrorDispatchRunnable.create(this, error, callback));
            return;
        }

        // The configuration's mappingMode decides whether missing ids are filled.
        final io.reactivex.disposables.Disposable subscription = io.reactivex.Single.fromCallable(PreparedCallable.create(this, PerfectLib.configuration.mappingMode))
                .subscribeOn(applyScheduler)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(PageListConsumer.create(this, callback),
                        FailureConsumer.create(this, callback));
        disposables.add(subscription);
    }

    public static void onGetProductIdsComplete(AbstractEffectApplier applier, ProductIdsCallback callback, List productIds)
    {
        Logger.info(applier.logTag, "[getProductIds] complete");
        callback.onSuccess(productIds);
    }

    public static void onGetProductIdsError(AbstractEffectApplier applier, ProductIdsCallback callback, Throwable error)
    {
        if ((error instanceof SkipCallbackException))
        {
          Logger.warn(applier.logTag, "[getProductIds] task canceled", error);
          return;
        }
        Logger.error(applier.logTag, "[getProductIds] failed", error);
        callback.onFailure(error);
    }

    public static void notifyGetProductIdsFailed(AbstractEffectApplier applier, Throwable error, ProductIdsCallback callback)
    {
        Logger.error(applier.logTag, "[getProductIds] failed", error);
        callback.onFailure(error);
    }

    /**
     * Raises applyTaskSN like applyEffectIds, so any apply still pending is superseded by this
     * request.
     */
    public final void applyCurrentEffects(BitmapCallback callback)
    {
        ThreadChecks.assertMainThread();
        checkEnvironment();
        callback = CallbackProxy.wrap(BitmapCallback.class, (callback));

        try
        {
            ensureReady();
        }
        catch (Throwable error)
        {
            AppContext.runOnMainThread(NestedErrorTask.create(this, error, callback));
            return;
        }

        final int applyTaskSN = this.applyTaskSN.incrementAndGet();
        final io.reactivex.disposables.Disposable subscription = io.reactivex.Single.fromCallable(ProductQueryTask.create(this, applyTaskSN))
                .subscribeOn(applyScheduler)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(BitmapClearAllSuccessConsumer.create(this, callback),
                        P6ErrorConsumer.create(this, callback));
        disposables.add(subscription);
    }

    public static void onClearAllEffectsComplete(AbstractEffectApplier applier, BitmapCallback callback, com.google.common.base.Optional result)
    {
        Logger.info(applier.logTag, "[clearAllEffects] complete");
        callback.onSuccess((Bitmap)result.orNull());
    }

    public static void onClearAllEffectsError(AbstractEffectApplier applier, BitmapCallback callback, Throwable error)
    {
        if ((error instanceof SkipCallbackException))
        {
          Logger.warn(applier.logTag, "[clearAllEffects] task canceled", error);
          return;
        }
        Logger.error(applier.logTag, "[clearAllEffects] failed", error);
        callback.onFailure(error);
    }

    public static void notifyClearAllEffectsFailed(AbstractEffectApplier applier, Throwable error, BitmapCallback callback)
    {
        Logger.error(applier.logTag, "[clearAllEffects] failed", error);
        callback.onFailure(error);
    }

    /**
     * Blocks until the render future completes. lastParameter is set only after the render
     * succeeds, so a failed render keeps the previous value, and Guava's Optional.of throws on a
     * null bitmap.
     */
    public final com.google.common.base.Optional<Bitmap> renderParameter(HandARParameters handParameters)
    {
        final Bitmap result = TaskResults.await(renderBitmap(handParameters));
        lastParameter = handParameters;
        return com.google.common.base.Optional.of(result);
    }

    /**
     * Builds an EffectRequest for this feature, attaches the hand parameters and submits it; the
     * run* helpers call this before renderParameter.
     */
    public final void applyParameter(HandARParameters handParameters)
    {
        Objects.requireNonNull(handParameters, "handParameter can't be null");
        final EffectRequest request = new EffectRequest(effect.feature, effectListener);
        EffectRequests.addHandParameter(handParameters, request);
        request.submit();
    }

    /**
     * Uses the first id whose parameter is HandARParameters and whose type matches this applier's
     * effect, and ignores the rest. For example, [other-effect id, A, B] applies A; an empty list,
     * or one with no match, throws IllegalArgumentException, which the error handler forwards.
     */
    public static com.google.common.base.Optional runApplyEffectIds(AbstractEffectApplier applier, int applyTaskSN, List effectIds)
    {
        applier.checkApplyTaskSN(applyTaskSN);

        HandARParameters handParameters = null;
        for (int index = 0; index < effectIds.size(); index++)
        {
            EffectId id = (EffectId)effectIds.get(index);
            VtoSetting.Parameter parameter = id.parameter;

            if ((parameter instanceof HandARParameters) && (id.type == applier.effect)) {
                handParameters = (HandARParameters) parameter;
                break;
            }
        }
        if (handParameters == null)
        {   final String msg = String.format("No valid %s effect id", applier.effect);
            throw new IllegalArgumentException(msg);
        }

        applier.applyParameter(handParameters);
        return applier.renderParameter(handParameters);
    }

    /**
     * Uses the settings exactly as given, with no copySettings step, unlike
     * runApplyCopiedSettings.
     */
    public static com.google.common.base.Optional runApplySettings(AbstractEffectApplier applier, int applyTaskSN, List vtoSettings)
    {
        applier.checkApplyTaskSN(applyTaskSN);
        final HandARParameters handParameters = applier.createParameter(vtoSettings);
        applier.applyParameter(handParameters);
        return applier.renderParameter(handParameters);
    }

    public final Cancelable applyVtoSettings(List<VtoSetting> vtoSettings, BitmapCallback callback)
    {
        ThreadChecks.assertMainThread();
        checkEnvironment();
        Objects.requireNonNull(vtoSettings, "vtoSettings can't be null");
        callback = CallbackProxy.wrap(BitmapCallback.class, (callback));

        // An immutable snapshot taken on the main thread, which both the download path and the
        // cache-only path read from worker threads.
        final com.google.common.collect.ImmutableList<VtoSetting> copiedVtoSettings = com.google.common.collect.ImmutableList.copyOf(vtoSettings);

        try
        {
            ensureReady();
        }
        catch (Throwable error)
        {
            AppContext.runOnMainThread(PipelineErrorRunnable.create(this, error, callback));
            return InternalCache.NONE;
        }

        // Download if necessary
        final DownloadCacheStrategy cacheStrategy = PerfectLib.downloadCacheStrategy;
        Logger.info(logTag, "[apply] copiedVtoSettings=" + copiedVtoSettings + ", cacheStrategy=" + cacheStrategy);
        final Cancelable cancelable;
        // Any strategy other than CACHE_ONLY downloads the SKUs first and only then applies them.
        if (cacheStrategy != DownloadCacheStrategy.CACHE_ONLY)
        {
            // Both counters are raised, so a newer call supersedes both the download and the apply
            // step of this one.
            final int downloadTaskSN = this.downloadTaskSN.incrementAndGet();
            final int applyTaskSN = this.applyTaskSN.incrementAndGet();
            // The previous download is cancelled before its handle is replaced; on the first call
            // it is InternalCache.NONE.
            downloadCancelable.cancel();
            final InternalCache internalCache = new InternalCache("downloadAndApplySkus");
            downloadCancelable = internalCache;
            // Registers the new handle with SkuHandler.cancelOnReleased, which cancels it on
            // release.
            SkuHandler.cancelOnReleased(internalCache);
            // Downloads on the download thread, applies on the apply thread, then delivers the
            // result on the main thread, so a long download does not hold up the apply queue.
            final io.reactivex.disposables.Disposable subscription =
                    io.reactivex.Single.fromCallable(DataLoadCallable.create(this, downloadTaskSN, copiedVtoSettings, cacheStrategy, internalCache))
                            .subscribeOn(downloadScheduler)
                            .observeOn(applyScheduler)
                            .map(SessionListFunction.create(this, applyTaskSN))
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(EffectDownloadApplySkusConsumer.create(this, callback),
                                    ErrorDownloadApplySkusConsumer.create(this, callback));
            disposables.add(subscription);
            // Returning the handle lets the caller abort the download; the cache-only path returns
            // NONE because it has no download to stop.
            cancelable = internalCache;
        }
        else
        {
            // Only the apply counter is raised here, so a download that is already running keeps
            // going.
            final int applyTaskSN = this.applyTaskSN.incrementAndGet();
            final io.reactivex.disposables.Disposable subscription = io.reactivex.Single.fromCallable(PaletteCall.create(this, applyTaskSN, copiedVtoSettings))
                    .subscribeOn(applyScheduler)
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(DispatchConsumer.create(this, callback),
                            PresetErrorConsumer.create(this, callback));
            disposables.add(subscription);
            cancelable = InternalCache.NONE;
        }
        return cancelable;
    }

    public static void onCachedApplySkusComplete(AbstractEffectApplier applier, BitmapCallback callback, com.google.common.base.Optional result)
    {
        Logger.info(applier.logTag, "[applySkus] complete");
        callback.onSuccess((Bitmap)result.orNull());
    }

    public static void onCachedApplySkusError(AbstractEffectApplier applier, BitmapCallback callback, Throwable error)
    {
        if ((error instanceof SkipCallbackException))
        {
          Logger.warn(applier.logTag, "[applySkus] task canceled", error);
          return;
        }
        Logger.error(applier.logTag, "[applySkus] failed", error);
        callback.onFailure(error);
    }

    /**
     * Resolves the settings through copySettings with query false before building the parameters.
     */
    public static com.google.common.base.Optional runApplyCopiedSettings(AbstractEffectApplier applier, int applyTaskSN, List vtoSettings)
    {
        applier.checkApplyTaskSN(applyTaskSN);
        final HandARParameters handParameters = applier.createParameter(copySettings(vtoSettings, false));
        applier.applyParameter(handParameters);
        return applier.renderParameter(handParameters);
    }

    /**
     * A throw from here is caught by each request method and sent to the callback instead of the
     * worker being scheduled.
     */
    public abstract void ensureReady();

    public final void getEffectIds(EffectIdsCallback callback)
    {
        ThreadChecks.assertMainThread();
        checkEnvironment();
        Objects.requireNonNull(callback, "callback can't be null");
        callback = CallbackProxy.wrap(EffectIdsCallback.class, (callback));

        try
        {
            ensureReady();
        }
        catch (Throwable error)
        {
            AppContext.runOnMainThread(ReleaseErrorRunnable.create(this, error, callback));
            return;
        }

        final boolean fillEmptyForMissing = PerfectLib.configuration.mappingMode;
        final io.reactivex.disposables.Disposable subscription = io.reactivex.Single.fromCallable(EffectBooleanCallable.create(this, fillEmptyForMissing))
                .subscribeOn(applyScheduler)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(ListConsumer.create(this, callback),
                        PatternEffectIdsErrorConsumer.create(this, callback));
        disposables.add(subscription);
    }

    /**
     * Builds the hand parameters that the settings-based apply helpers submit and render.
     */
    public abstract HandARParameters createParameter(List<VtoSetting> vtoSettings);

    public final void checkDownloadTaskSN(int expectedDownloadTaskSN)
    {
        // For example, if a newer request has raised the counter to 5 while this task holds 4, the
        // task throws and its callback is skipped.
        final int currentDownloadTaskSN = this.downloadTaskSN.get();
        if (currentDownloadTaskSN != expectedDownloadTaskSN)
        {
            throw new SkipCallbackException("currentDownloadTaskSN(" + currentDownloadTaskSN + ") != " +
                    "expectedDownloadTaskSN(" + expectedDownloadTaskSN + ")");
        }
    }

    public final void checkApplyTaskSN(int expectedApplyTaskSN)
    {
        // Same generation check as for downloads, against the apply counter.
        final int currentApplyTaskSN = this.applyTaskSN.get();
        if (currentApplyTaskSN != expectedApplyTaskSN)
        {
            throw new SkipCallbackException("currentApplyTaskSN(" + currentApplyTaskSN + ") != " +
                    "expectedApplyTaskSN(" + expectedApplyTaskSN + ")");
        }
    }

    /** Maps {@code originalSettings} in mapping mode, otherwise resolves them with the optional query. */
    public static List<VtoSetting> copySettings(List<VtoSetting> originalSettings, boolean query)
    {
        // In mapping mode the query flag is ignored; concatMapSingle maps the settings one at a
        // time and keeps their order, and blockingGet holds the calling thread until all are
        // mapped.
        if (PerfectLib.configuration.mappingMode)
        {
            return (List<VtoSetting>) io.reactivex.Observable.fromIterable(originalSettings)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .concatMapSingle(VtoSettingWatchMapper.get())
                    .toList()
                    .blockingGet();
        }
        // non mapping mode
        return ApplyEffectUtility.handleNoSkuGuidSettings(originalSettings, query, null).blockingGet();
    }

    /**
     * Its bitmap is what runClearAllEffects returns after the effects are cleared.
     */
    public abstract com.google.common.util.concurrent.ListenableFuture<Bitmap> createBitmapSource();

    /**
     * Called first by every request method, before any null check or readiness check.
     */
    public abstract void checkEnvironment();

    /**
     * Its future is awaited by renderParameter on the worker thread.
     */
    public abstract com.google.common.util.concurrent.ListenableFuture<Bitmap> renderBitmap(HandARParameters handArParams);

    /**
     * Checks the generation, waits for the source bitmap, then clears lastParameter so later id
     * queries see no current effect; no EffectRequest is submitted.
     */
    public static com.google.common.base.Optional runClearAllEffects(AbstractEffectApplier applier, int applyTaskSN)
    {
        applier.checkApplyTaskSN(applyTaskSN);
        final Bitmap bitmap = TaskResults.await(applier.createBitmapSource());
        applier.lastParameter = null;
        return com.google.common.base.Optional.of(bitmap);
    }
}
