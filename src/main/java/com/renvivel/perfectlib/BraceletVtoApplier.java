/*
 * Bracelet virtual try-on applier. Its static methods start an analytics session, create an
 * applier asynchronously, and pick a concrete applier for a hand target. Subclasses implement
 * applying settings, clearing effects, and reading or reapplying the current product and effect
 * ids, and every result goes to a callback. createApplier chooses between a live-camera and a
 * photo applier based on the build flag, the target type and the hand feature flags.
 */
package com.renvivel.perfectlib;

import android.graphics.Bitmap;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.perfectlib.internal.BuildFlags;

import java.util.List;
import java.util.Objects;

import analytics.BraceletSession;
import source.ApplySource;

@Keep
@KeepPublicClassMembers
public abstract class BraceletVtoApplier {

    /**
     * Starts a new analytics session of type BRACELET each time it is called.
     */
    public static void start() {
        new BraceletSession(BraceletSession.Type.BRACELET).start();
    }

    public static void create(final HandApplierTarget handApplierTarget, final CreateCallback createCallback) {
        Objects.requireNonNull(handApplierTarget, "handApplierTarget can't be null");
        Objects.requireNonNull(createCallback, "createCallback can't be null");

        // The callable built from the target runs on the RxJava io scheduler, and its result
        // passes through the reset consumer on that thread. The result is then delivered on the
        // Android main thread to a consumer wrapping createCallback. Any error goes to a failure
        // consumer wrapping the same callback.
        io.reactivex.Single.fromCallable(BraceletApplyCallable.create(handApplierTarget))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .doOnSuccess(BraceletResetConsumer.getInstance())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.internal.observers.ConsumerSingleObserver<>(BraceletCreateConsumer.create(createCallback), BraceletFailureConsumer.create(createCallback)));
    }

    /**
     * Returns a Cancelable, so a pending apply can be stopped.
     */
    public abstract Cancelable apply(final List<VtoSetting> vtoSettingList, final ApplyCallback applyCallback);

    /**
     * @param applyCallback When applied successully, a {@link Bitmap} is expected.
     */
    public abstract void clearAllEffects(final ApplyCallback applyCallback);

    /**
     * 取得目前已 apply 的產品。
     *
     * @param productIdCallback Get a list of ProductId.
     */
    public abstract void getProductIds(final ProductIdCallback productIdCallback);

    /**
     * 取得目前已 apply 的效果。
     *
     * @param effectIdCallback Get a list of EffectId.
     */
    public abstract void getEffectIds(final EffectIdCallback effectIdCallback);

    /**
     * 重新應用先前取得的效果。
     *
     * @param effectIds List of effect id that was returned from {@link #getEffectIds(EffectIdCallback)}.
     */
    public abstract void applyEffectIds(final List<EffectId> effectIds, final ApplyCallback applyCallback);

    public static BraceletApplierBase createApplier(final HandApplierTarget handApplierTarget) {
        // When bracelet support is off in the build, both branches are skipped and the call ends
        // in IllegalArgumentException.
        if (BuildFlags.braceletEnabled) {
            if (handApplierTarget instanceof HandCam) {
                if (PerfectLib.handFunctionalities.braceletLiveEnabled) {
                    final HandCam handCam = (HandCam) handApplierTarget;
                    // The target is switched to bracelet functionality before the applier is
                    // built.
                    handCam.enableFunctionality(Functionality.BRACELET);
                    HandCamBraceletApplier vtoApplier = new HandCamBraceletApplier("BraceletVtoApplierHandCam", handCam.taskDisposables, ApplySource.Type.LIVE_CAM, handCam);
                    // Photos taken on the camera are routed to this applier through the adapter,
                    // replacing any earlier listener.
                    handCam.onPictureTakenListener = PictureTakenAdapter.create(vtoApplier);
                    return vtoApplier;
                } else {
                    // A HandCam target with live bracelet disabled fails here, not with the
                    // generic error below.
                    throw new UnsupportedOperationException("Doesn't have a valid license.");
                }
            } else if (handApplierTarget instanceof PhotoHandAr) {
                if (PerfectLib.handFunctionalities.braceletPhotoEnabled) {
                    final PhotoHandAr photoHandAr = (PhotoHandAr) handApplierTarget;
                    photoHandAr.enableFunctionality(Functionality.BRACELET);
                    return new PhotoHandArBraceletApplier("BraceletVtoApplierPhotoHandAr", photoHandAr.taskDisposables, ApplySource.Type.PHOTO_EDITING, photoHandAr);
                } else {
                    // A PhotoHandAr target with photo bracelet disabled fails here.
                    throw new UnsupportedOperationException("Doesn't have a valid license.");
                }
            }
        }

        // Reached for any other target type, including null, or when the build flag is false.
        throw new IllegalArgumentException("Unknown instance of applier target.");
    }

    @Keep
    @KeepPublicClassMembers
    public interface CreateCallback {
        /**
         * Called with the created applier on the main thread.
         */
        void onSuccess(BraceletVtoApplier vtoApplier);

        void onFailure(Throwable t);
    }

    @Keep
    @KeepPublicClassMembers
    public interface ApplyCallback extends AbstractEffectApplier.BitmapCallback {
        /**
         * Shared no-op instance for callers that ignore apply results.
         */
        ApplyCallback NOP = new EmptyBraceletApplyCallback();

        @Override
        void onSuccess(Bitmap bitmap);

        @Override
        void onFailure(Throwable throwable);
    }

    @Keep
    @KeepPublicClassMembers
    public interface EffectIdCallback extends AbstractEffectApplier.EffectIdsCallback {
        /**
         * Receives ids that can later be passed to applyEffectIds.
         */
        @Override
        void onSuccess(List<EffectId> effectIds);

        @Override
        void onFailure(Throwable throwable);
    }

    @Keep
    @KeepPublicClassMembers
    public interface ProductIdCallback extends AbstractEffectApplier.ProductIdsCallback {
        @Override
        void onSuccess(List<ProductId> productIds);

        @Override
        void onFailure(Throwable throwable);
    }
}
