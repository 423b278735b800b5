package com.renvivel.perfectlib;

import source.ApplySource;

import android.graphics.Bitmap;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.perfectlib.internal.BuildFlags;

import analytics.BraceletSession;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * The component to try on product series on {@link HandCam} or {@link PhotoHandAr}.
 *
 * @see LookSetting
 */

@Keep
@KeepPublicClassMembers
public abstract class NailVtoApplier {

    /**
     * Implemented by the AbstractNailVtoApplier instances that createApplier returns.
     */
    public abstract void applyEffectIds(List<EffectId> effectIds, boolean enableHairColorGradient, ApplyCallback callback);

    @Keep
    @KeepPublicClassMembers
    public interface DownloadAndApplyCallback {
        /**
         * Shared do-nothing callback for callers that don't need results.
         */
        DownloadAndApplyCallback NOP = new NoOpDownloadAndApplyCallback();

        /**
         * Called If successfully applied effects.
         *
         * @param previewBitmap preview image after applying tasks.
         */
        void onSuccess(Bitmap previewBitmap);

        /**
         * Called if failed to download or apply the look.
         *
         * @param throwable captured exception.
         */
        void onFailure(Throwable throwable);

        /**
         * Called when downloading according to progress.
         *
         * @param progress Downloading progress according to size.
         */
        void downloadProgress(double progress);
    }

    /**
     * Without BuildFlags.hasHandProducts every target ends at the IllegalArgumentException below.
     */
    public static AbstractNailVtoApplier createApplier(HandApplierTarget target) {
        if (BuildFlags.hasHandProducts) {
            if (target instanceof HandCam) {
                // Each target type has its own license flag: liveCam for HandCam, photoEditing for
                // PhotoHandAr.
                if (!PerfectLib.handFunctionalities.nailLiveEnabled) {
                    throw new UnsupportedOperationException("Doesn't have a valid license.");
                }
                HandCam lc = (HandCam) target;
                // NAIL is enabled on the camera before the session is built on it.
                lc.enableFunctionality(Functionality.NAIL);

                // Shares the camera's taskDisposables, so the session's work is tied to the
                // camera's lifetime.
                HandLookSession nailVtoApplier = new HandLookSession("NailVtoApplierHandCam", lc.taskDisposables, ApplySource.Type.LIVE_CAM, lc);
                // Replaces any earlier listener, so captures go through this session.
                lc.onPictureTakenListener = PictureTakenListener.create(nailVtoApplier);
                return nailVtoApplier;
            } else if (target instanceof PhotoHandAr) {
                if (!PerfectLib.handFunctionalities.nailPhotoEnabled) {
                    throw new UnsupportedOperationException("Doesn't have a valid license.");
                }

                PhotoHandAr pa = (PhotoHandAr) target;
                pa.enableFunctionality(Functionality.NAIL);

                return new NailArTask("NailVtoApplierPhotoHandAr", pa.taskDisposables, ApplySource.Type.PHOTO_EDITING, pa);
            }
        }

        // Reached by any other HandApplierTarget type.
        throw new IllegalArgumentException("Unknown instance of nail applier target.");
    }

    public static void initNailModule() {
        new BraceletSession(BraceletSession.Type.NAILS).start();
    }

    /**
     * <p>Create a NailVtoApplier.
     *
     * @param handApplierTarget a {@link HandApplierTarget}.
     * @param createCallback    {@link CreateCallback} will notify if creating is successfully or failure.
     */
    public static void create(final HandApplierTarget handApplierTarget, final CreateCallback createCallback) {
        Objects.requireNonNull(handApplierTarget, "handApplierTarget can't be null");
        Objects.requireNonNull(createCallback, "createCallback can't be null");

        // Only null arguments throw from create itself. createApplier's license and type
        // exceptions are raised inside the chain, whose failure handler is
        // createCallback::onFailure. initNailModule runs only after an applier is created.
        io.reactivex.Single.fromCallable(() -> createApplier(handApplierTarget))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .doOnSuccess(applier -> initNailModule())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.internal.observers.ConsumerSingleObserver<>(createCallback::onSuccess, createCallback::onFailure));
    }

    /**
     * Provides callback when {@link NailVtoApplier} creating.
     */
    @Keep
    @KeepPublicClassMembers
    public interface CreateCallback {
        /**
         * Triggered on successfully created.
         * <p>If created successfully, you will be able to use {@link NailVtoApplier} instance.<br>
         */
        void onSuccess(NailVtoApplier applier);

        /**
         * Triggered if creating error occurred.
         *
         * @param throwable captured exception.<br>
         */
        void onFailure(Throwable throwable);
    }

    /**
     * Result of applying effects, setting intensities or clearing effects.
     */
    @Keep
    @KeepPublicClassMembers
    public interface ApplyCallback {
        /**
         * Null object design pattern.
         */
        ApplyCallback NOP = new NoOpApplyCallback();

        /**
         * Called if effects are applied successfully.
         *
         * @param bitmap preview image after applying.
         */
        void onSuccess(Bitmap bitmap);

        /**
         * Called if failed to apply tasks.
         *
         * @param throwable captured exception.
         */
        void onFailure(Throwable throwable);
    }

    /**
     * Try on vto settings.
     *
     * @param tasks    A list of tasks.
     * @param callback {@linkplain ApplyCallback} will be triggered if apply effects successfully or failed.
     * @see #apply(LookSetting, DownloadAndApplyCallback)
     */
    public abstract Cancelable apply(List<VtoSetting> tasks, ApplyCallback callback);

    /**
     * @param lookSetting                 apply look content.
     * @param downloadAndApplyCallback    The call back of applying look.
     * @see #apply(List, ApplyCallback)
     */
    public abstract Cancelable apply(LookSetting lookSetting, DownloadAndApplyCallback downloadAndApplyCallback);

    /**
     * Receives the effect ids currently applied.
     */
    @Keep
    @KeepPublicClassMembers
    public interface EffectIdCallback {
        void onSuccess(List<EffectId> effectId);

        void onFailure(Throwable throwable);
    }

    /**
     * Obtain the {@linkplain List<EffectId>}.
     *
     * @see #applyEffectIds(List, boolean, ApplyCallback)
     */
    public abstract void getEffectIds(EffectIdCallback callback);

    @Keep
    @KeepPublicClassMembers
    public interface ProductIdCallback {
        void onSuccess(List<ProductId> productIds);

        void onFailure(Throwable throwable);
    }

    /**
     * Obtain the {@linkplain List<ProductId>}.
     * @param callback {@linkplain ProductIdCallback} will callback with the product ids or the failure.
     */
    public abstract void getProductIds(ProductIdCallback callback);

    /**
     * Intensities are keyed by NailPosition.
     */
    @Keep
    @KeepPublicClassMembers
    public interface IntensitiesCallback {
        void onSuccess(Map<NailPosition, Integer> intensities);

        void onFailure(Throwable throwable);
    }

    /**
     * Obtain the intensities of the nail positions.
     *
     * @see #setIntensities(Map, ApplyCallback)
     */
    public abstract void getIntensities(IntensitiesCallback callback);

    /**
     * Set nail intensity for nail positions.
     *
     * @param config    Map of nail positions to intensity values.
     * @param callback  {@link ApplyCallback#onSuccess(Bitmap)} will callback when
     *                  intensities set successfully.
     * @see #getIntensities(IntensitiesCallback)
     * @see NailPosition
     */
    public abstract void setIntensities(Map<NailPosition, Integer> config, ApplyCallback callback);

    /**
     * Clear effects of the specific {@linkplain NailPosition}.
     *
     * @param positions the positions that the user wants to clear.
     * @param callback  {@link ApplyCallback#onSuccess(Bitmap)} will callback when
     *                  effects cleared successfully.
     */
    public abstract void clearEffects(Set<NailPosition> positions, ApplyCallback callback);

    /**
     * Clear all effects that applied on nails.
     * @see #clearEffects(Set, ApplyCallback)
     * @param callback  {@link ApplyCallback#onSuccess(Bitmap)} will callback when
     *                  effects cleared successfully.
     */
    public abstract void clearAllEffects(ApplyCallback callback);
}
