/*
 * Public entry point for try-on effects. A VtoApplier is built from an ApplierTarget, either
 * synchronously through applyTarget or through create, which schedules the build on the RxJava io
 * scheduler and reports the result on the Android main thread. Two package-private subclasses
 * forward each call to one internal object: CamApplier to a MakeupCamInternal, PhotoApplier to a
 * PhotoMakeupInternal. They differ in a few places: apply goes through the library cache strategy
 * for the camera but calls applySkus for a photo, and only the photo form forwards the hint
 * callback of clearEffects. The nested interfaces carry results back as success or failure
 * callbacks.
 */
package com.renvivel.perfectlib;

import android.graphics.Bitmap;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.makeup2.StickerTemplate;

/**
 * Applies makeup effects (SKUs, looks, effect ids, intensities) on an {@link ApplierTarget}: the
 * live {@link MakeupCam} or a still {@link PhotoMakeup}.
 */
@Keep
@KeepPublicClassMembers
public abstract class VtoApplier {

    /**
     * Builds the applier of the target: one over a {@link MakeupCamInternal} for a {@link MakeupCam},
     * one over a {@link PhotoMakeupInternal} for a {@link PhotoMakeup}.
     */
    public static VtoApplier applyTarget(ApplierTarget target) {
        // MakeupCam is checked first. A new internal wrapper is made on every call, so two
        // appliers built over one target never share an internal object.
        if (target instanceof MakeupCam) {
            return new CamApplier(new MakeupCamInternal((MakeupCam) target));
        }
        if (target instanceof PhotoMakeup) {
            return new PhotoApplier(new PhotoMakeupInternal((PhotoMakeup) target));
        }
        // Reached for any other ApplierTarget and also for null, because instanceof is false for
        // null.
        throw new IllegalArgumentException("Unknown instance of applier target.");
    }

    /**
     * Create a VtoApplier.
     *
     * @param applierTarget  a {@link MakeupCam} or a {@link PhotoMakeup}.
     * @param createCallback {@link CreateCallback} will notify if creating is successful or failed.
     */
    public static void create(final ApplierTarget applierTarget, final CreateCallback createCallback) {
        // Both checks throw NullPointerException at once on the caller's thread, before anything
        // is scheduled.
        Objects.requireNonNull(applierTarget, "applierTarget can't be null");
        Objects.requireNonNull(createCallback, "createCallback can't be null");

        // The callable runs on an io thread. The applier or the error is then delivered on the
        // main thread, and the applier is cast to VtoApplier before it reaches onSuccess.
        io.reactivex.Single.fromCallable(VtoApplierCallable.create(applierTarget))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.internal.observers.ConsumerSingleObserver<>(
                        applier -> createCallback.onSuccess((VtoApplier) applier), createCallback::onFailure));
    }

    /**
     * Try on vto settings: downloads what is missing, then applies them.
     */
    public abstract void apply(List<VtoSetting> vtoSettings, EffectConfig effectConfig, ApplyCallback callback);

    /**
     * Returns the Cancelable that the internal object returns. apply, by contrast, gives the
     * caller nothing to cancel.
     */
    public abstract Cancelable downloadAndApplySkus(List<VtoSetting> vtoSettings, EffectConfig effectConfig,
                                                    DownloadCacheStrategy cacheStrategy, ApplyCallback callback);

    /**
     * funStickerProcessing and the hint callback are passed unchanged to either internal object.
     */
    public abstract void applyEffectIds(List<EffectId> effectIds, List<ReshapeEffectId> reshapeEffectIds,
                                        boolean funStickerProcessing, ApplyCallback callback,
                                        FunStickerActionHintCallback funStickerActionHintCallback);

    /**
     * Unlike downloadAndApplyLook, this takes no cache strategy and returns no Cancelable.
     */
    public abstract void applyLookGuid(String lookGuid, DownloadAndApplyCallback callback,
                                       FunStickerActionHintCallback funStickerActionHintCallback);

    public abstract Cancelable downloadAndApplyLook(String lookGuid, DownloadCacheStrategy cacheStrategy,
                                                    DownloadAndApplyCallback callback,
                                                    FunStickerActionHintCallback funStickerActionHintCallback);

    /**
     * Each getter answers through its callback, not through a return value. Both subclasses pass
     * the callback straight through.
     */
    public abstract void getEffectIds(EffectIdCallback callback);

    public abstract void getProductIds(ProductIdCallback callback);

    public abstract void getIntensities(IntensitiesCallback callback);

    /**
     * The map and its int arrays are passed unchanged to the internal object. These classes check
     * neither the keys nor the array lengths.
     */
    public abstract void setIntensities(Map<PerfectEffect, int[]> intensities, ApplyCallback callback);

    public abstract void getReshapeEffectIds(ReshapeEffectIdCallback callback);

    public abstract void getReshapeIntensities(ReshapeIntensitiesCallback callback);

    public abstract void setReshapeIntensities(Map<ReshapeEffect, Integer> intensities, ApplyCallback callback);

    /**
     * Only PhotoApplier forwards the hint callback. CamApplier passes just the effect and the
     * result callback.
     */
    public abstract void clearEffects(PerfectEffect perfectEffect, ApplyCallback callback,
                                      FunStickerActionHintCallback funStickerActionHintCallback);

    public abstract void clearAllEffects(ApplyCallback callback);

    /**
     * The applier of a {@link MakeupCam}: each call goes to its {@link MakeupCamInternal}. The
     * camera shows the result, so the callbacks get no bitmap.
     */
    static final class CamApplier extends VtoApplier {
        /**
         * The only state of this applier. It is set once in the constructor and never replaced.
         */
        final MakeupCamInternal internal;

        CamApplier(MakeupCamInternal internal) {
            this.internal = internal;
        }

        /** Downloads what is missing by the library's cache strategy, then applies. */
        @Override
        public void apply(List<VtoSetting> vtoSettings, EffectConfig effectConfig, ApplyCallback callback) {
            // Reads PerfectLib.downloadCacheStrategy at call time, so a later change to that field
            // affects later calls. The Cancelable returned by the download is dropped.
            internal.downloadAndApplySkus(vtoSettings, effectConfig, PerfectLib.downloadCacheStrategy, callback);
        }

        @Override
        public Cancelable downloadAndApplySkus(List<VtoSetting> vtoSettings, EffectConfig effectConfig,
                                               DownloadCacheStrategy cacheStrategy, ApplyCallback callback) {
            return internal.downloadAndApplySkus(vtoSettings, effectConfig, cacheStrategy, callback);
        }

        @Override
        public void applyEffectIds(List<EffectId> effectIds, List<ReshapeEffectId> reshapeEffectIds,
                                   boolean funStickerProcessing, ApplyCallback callback,
                                   FunStickerActionHintCallback funStickerActionHintCallback) {
            internal.applyEffectIds(effectIds, reshapeEffectIds, funStickerProcessing, callback, funStickerActionHintCallback);
        }

        @Override
        public void applyLookGuid(String lookGuid, DownloadAndApplyCallback callback,
                                  FunStickerActionHintCallback funStickerActionHintCallback) {
            internal.applyLookGuid(lookGuid, callback, funStickerActionHintCallback);
        }

        @Override
        public Cancelable downloadAndApplyLook(String lookGuid, DownloadCacheStrategy cacheStrategy,
                                               DownloadAndApplyCallback callback,
                                               FunStickerActionHintCallback funStickerActionHintCallback) {
            // Returns the internal object's Cancelable unchanged.
            return internal.downloadAndApplyLook(lookGuid, cacheStrategy, callback, funStickerActionHintCallback);
        }

        @Override
        public void getEffectIds(EffectIdCallback callback) {
            internal.getEffectIds(callback);
        }

        @Override
        public void getProductIds(ProductIdCallback callback) {
            internal.getProductIds(callback);
        }

        @Override
        public void getIntensities(IntensitiesCallback callback) {
            internal.getIntensities(callback);
        }

        @Override
        public void setIntensities(Map<PerfectEffect, int[]> intensities, ApplyCallback callback) {
            internal.setIntensities(intensities, callback);
        }

        @Override
        public void getReshapeEffectIds(ReshapeEffectIdCallback callback) {
            internal.getReshapeEffectIds(callback);
        }

        @Override
        public void getReshapeIntensities(ReshapeIntensitiesCallback callback) {
            internal.getReshapeIntensities(callback);
        }

        @Override
        public void setReshapeIntensities(Map<ReshapeEffect, Integer> intensities, ApplyCallback callback) {
            internal.setReshapeIntensities(intensities, callback);
        }

        @Override
        public void clearEffects(PerfectEffect perfectEffect, ApplyCallback callback,
                                 FunStickerActionHintCallback funStickerActionHintCallback) {
            // funStickerActionHintCallback is not passed on, so this path never calls it.
            internal.clearEffects(perfectEffect, callback);
        }

        @Override
        public void clearAllEffects(ApplyCallback callback) {
            internal.clearAllEffects(callback);
        }
    }

    /**
     * The applier of a {@link PhotoMakeup}: each call goes to its {@link PhotoMakeupInternal}.
     */
    static final class PhotoApplier extends VtoApplier {
        /**
         * The only state of this applier. It is set once in the constructor.
         */
        final PhotoMakeupInternal internal;

        PhotoApplier(PhotoMakeupInternal internal) {
            this.internal = internal;
        }

        @Override
        public void apply(List<VtoSetting> vtoSettings, EffectConfig effectConfig, ApplyCallback callback) {
            // Calls applySkus rather than downloadAndApplySkus, so no cache strategy is involved,
            // unlike CamApplier.apply.
            internal.applySkus(vtoSettings, effectConfig, callback);
        }

        @Override
        public Cancelable downloadAndApplySkus(List<VtoSetting> vtoSettings, EffectConfig effectConfig,
                                               DownloadCacheStrategy cacheStrategy, ApplyCallback callback) {
            // Passes a fifth, null argument that the camera form's call does not have.
            return internal.downloadAndApplySkus(vtoSettings, effectConfig, cacheStrategy, callback, null);
        }

        @Override
        public void applyEffectIds(List<EffectId> effectIds, List<ReshapeEffectId> reshapeEffectIds,
                                   boolean funStickerProcessing, ApplyCallback callback,
                                   FunStickerActionHintCallback funStickerActionHintCallback) {
            internal.applyEffectIds(effectIds, reshapeEffectIds, funStickerProcessing, callback, funStickerActionHintCallback);
        }

        @Override
        public void applyLookGuid(String lookGuid, DownloadAndApplyCallback callback,
                                  FunStickerActionHintCallback funStickerActionHintCallback) {
            internal.applyLookGuid(lookGuid, callback, funStickerActionHintCallback);
        }

        @Override
        public Cancelable downloadAndApplyLook(String lookGuid, DownloadCacheStrategy cacheStrategy,
                                               DownloadAndApplyCallback callback,
                                               FunStickerActionHintCallback funStickerActionHintCallback) {
            return internal.downloadAndApplyLook(lookGuid, cacheStrategy, callback, funStickerActionHintCallback);
        }

        @Override
        public void getEffectIds(EffectIdCallback callback) {
            internal.getEffectIds(callback);
        }

        @Override
        public void getProductIds(ProductIdCallback callback) {
            internal.getProductIds(callback);
        }

        @Override
        public void getIntensities(IntensitiesCallback callback) {
            internal.getIntensities(callback);
        }

        @Override
        public void setIntensities(Map<PerfectEffect, int[]> intensities, ApplyCallback callback) {
            internal.setIntensities(intensities, callback);
        }

        @Override
        public void getReshapeEffectIds(ReshapeEffectIdCallback callback) {
            internal.getReshapeEffectIds(callback);
        }

        @Override
        public void getReshapeIntensities(ReshapeIntensitiesCallback callback) {
            internal.getReshapeIntensities(callback);
        }

        @Override
        public void setReshapeIntensities(Map<ReshapeEffect, Integer> intensities, ApplyCallback callback) {
            internal.setReshapeIntensities(intensities, callback);
        }

        @Override
        public void clearEffects(PerfectEffect perfectEffect, ApplyCallback callback,
                                 FunStickerActionHintCallback funStickerActionHintCallback) {
            // Here the hint callback is forwarded, unlike in CamApplier.
            internal.clearEffects(perfectEffect, callback, funStickerActionHintCallback);
        }

        @Override
        public void clearAllEffects(ApplyCallback callback) {
            internal.clearAllEffects(callback);
        }
    }

    /**
     * For each create call, the Rx Single delivers either the built applier or the error to this
     * callback on the main thread.
     */
    @Keep
    @KeepPublicClassMembers
    public interface CreateCallback {
        void onSuccess(VtoApplier applier);

        void onFailure(Throwable throwable);
    }

    /**
     * Result of applying effects, setting intensities or clearing effects.
     */
    @Keep
    @KeepPublicClassMembers
    public interface ApplyCallback {
        /**
         * @param bitmap preview image after applying.
         */
        void onSuccess(Bitmap bitmap);

        void onFailure(Throwable throwable);
    }

    @Keep
    @KeepPublicClassMembers
    public interface DownloadAndApplyCallback {
        void onSuccess(Bitmap previewBitmap);

        void onFailure(Throwable throwable);

        /**
         * @param progress downloading progress according to size.
         */
        void downloadProgress(double progress);
    }

    @Keep
    @KeepPublicClassMembers
    public interface EffectIdCallback {
        void onSuccess(List<EffectId> effectIds);

        void onFailure(Throwable throwable);
    }

    @Keep
    @KeepPublicClassMembers
    public interface ProductIdCallback {
        void onSuccess(List<ProductId> productIds);

        void onFailure(Throwable throwable);
    }

    @Keep
    @KeepPublicClassMembers
    public interface IntensitiesCallback {
        void onSuccess(Map<PerfectEffect, int[]> intensities);

        void onFailure(Throwable throwable);
    }

    @Keep
    @KeepPublicClassMembers
    public interface ReshapeEffectIdCallback {
        void onSuccess(List<ReshapeEffectId> reshapeEffectIds);

        void onFailure(Throwable throwable);
    }

    @Keep
    @KeepPublicClassMembers
    public interface ReshapeIntensitiesCallback {
        void onSuccess(Map<ReshapeEffect, Integer> intensities);

        void onFailure(Throwable throwable);
    }

    /**
     * The action that a fun sticker asks the user to do before it plays.
     */
    @Keep
    public enum FunStickerActionHint {
        /**
         * The constant names must match those of StickerTemplate.ActionHint, because
         * fromActionHint looks them up by name.
         */
        NONE,
        MOUTH_OPEN,
        MULTIFACE,
        MULTIFACE3,
        BLINK;

        /**
         * Maps by constant name: an ActionHint named BLINK becomes BLINK here. A name missing from
         * this enum makes valueOf throw IllegalArgumentException, and a null hint throws
         * NullPointerException.
         */
        public static FunStickerActionHint fromActionHint(app.makeup2.StickerTemplate.ActionHint hint) {
            return valueOf(hint.name());
        }
    }

    /**
     * Told which action hints the applied fun sticker shows.
     */
    @Keep
    @KeepPublicClassMembers
    public interface FunStickerActionHintCallback {
        /**
         * Shared callback for callers that don't show hints.
         */
        FunStickerActionHintCallback NOP = NoopStickerHintCallback.getInstance();

        /**
         * The appliers pass this callback unchanged from applyEffectIds, applyLookGuid,
         * downloadAndApplyLook and PhotoApplier.clearEffects to the internal objects, which decide
         * when it runs.
         */
        void onTrigger(List<FunStickerActionHint> actionHints);

        /**
         * What a callback that shows no hints does with a trigger: nothing.
         */
        static void ignoreTrigger() {
        }
    }
}
